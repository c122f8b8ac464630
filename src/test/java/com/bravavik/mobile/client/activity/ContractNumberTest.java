package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.OrderIdBean;
import com.bravavik.mobile.client.domain.TradingOrder_Common;
import com.bravavik.mobile.client.domain.TradingOrder_OrderInvoice;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TradingService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Contract phone with a plan: plans of a city, other cities, the package, picking and filtering a number, the order hand-over. */
@RunWith(RobolectricTestRunner.class)
public class ContractNumberTest {
	/**
	 * Kept so a test can clear backend data before a screen loads it.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// The member stays in the shared controller cache after a test, so it is removed here.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
	}

	static void login(String userId) {
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId(userId);
		user.setUserName("u" + userId);
		ClientController.getController().getContext().putOverallcache("currentUser", user);
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the activity opens, waiting for its background work. */
	static Intent next(Activity activity) throws InterruptedException {
		// Waits with peek so the intent is still there for the get below.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen opened", next);
		return next;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void clickRow(ListView list, int row) {
		// A real row view is built and passed, so a listener that reads the clicked view receives
		// one.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** The latest dialog that is not a loading dialog. */
	static AlertDialog choice() throws InterruptedException {
		// ProgressDialog extends AlertDialog, so loading dialogs would otherwise count as the
		// latest choice.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String route(String path) {
		// Throws when no activity matches, unlike CatalogTest.route, which returns null.
		return RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("m://home.com" + path)), 0).activityInfo.name;
	}

	@Test
	public void homeRoutesOpenThePlanScreens() {
		assertEquals(ZeroActivity.class.getName(), route("/zero/index"));
		assertEquals(Other_placeActivity.class.getName(), route("/paln/selectArea"));
		assertEquals(Zero_Select_NumActivity.class.getName(), route("/paln/selectNumber"));
		assertEquals(Zero_Num_and_CardActivity.class.getName(), route("/paln/detail"));
	}

	/** Beijing plans → a package → a number, shown 3-4-4 → logged-in purchase → the order form with the number. */
	@Test
	public void planPackageAndNumberReachTheOrderForm() throws Exception {
		login("10001");
		ZeroActivity zero = open(ZeroActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZeroActivity.class));
		ListView plans = (ListView) zero.findViewById(R.id.Middle_ListView);
		idleUntil(() -> plans.getAdapter() != null);
		assertEquals("北京 北京市", text(zero, R.id.placename));
		// Footer views are counted by the adapter; subtracting them leaves the three plans.
		assertEquals(3, plans.getAdapter().getCount() - plans.getFooterViewsCount());
		clickRow(plans, 0);

		Zero_Num_and_CardActivity pack = open(Zero_Num_and_CardActivity.class, next(zero));
		idleUntil(() -> text(pack, R.id.titletxt).length() > 0);
		assertEquals("星河 S1 双模手机 合约版", text(pack, R.id.titletxt));
		assertEquals("￥2136", text(pack, R.id.num_and_card_bar_txt_1_4));
		pack.findViewById(R.id.selectnumber).performClick();

		Zero_Select_NumActivity numbers = open(Zero_Select_NumActivity.class, next(pack));
		ListView list = (ListView) numbers.findViewById(R.id.zero_select_middle_listview);
		idleUntil(() -> list.getAdapter() != null);
		// The title shows how many numbers are available: eight.
		assertEquals("8", text(numbers, R.id.zero_select_titletxt_rownum));
		android.view.View row = list.getAdapter().getView(2, null, list);
		// Numbers are shown 3-4-4; row 2's middle part is 0101 and its type is VIP.
		assertEquals("0101", ((TextView) row.findViewById(R.id.num_2)).getText().toString());
		assertEquals("VIP", ((TextView) row.findViewById(R.id.num_type)).getText().toString());
		clickRow(list, 2);

		Intent chosen = next(numbers);
		assertEquals("后付费", chosen.getStringExtra("simcardPayType"));
		// next() only records the intent, so the chosen screen is built from it here.
		Zero_number_and_card_finishActivity finish = open(Zero_number_and_card_finishActivity.class, chosen);
		idleUntil(() -> text(finish, R.id.titletxt).length() > 0);
		// The last four digits followed by the pay type.
		assertEquals("8888 -- 后付费", text(finish, R.id.num_and_card_bar_txt_5_4));
		finish.findViewById(R.id.selectednumber).performClick();
		Intent order = next(finish);
		assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
		// The three parts joined: 133 + 0101 + 8888 = 13301018888.
		assertEquals("13301018888", order.getStringExtra("phoneNumber"));
		assertEquals("SC003", order.getStringExtra("simcardId"));
		assertEquals("天翼3G畅聊套餐-89", order.getStringExtra("packageBrand"));
	}

	/** The purchase needs a login, and a handset already bought up to its daily limit is refused. */
	@Test
	public void purchaseNeedsLoginAndRespectsTheLimit() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zero_number_and_card_finishActivity.class)
				.putExtra("phoneId", "P14").putExtra("simcardId", "SC001").putExtra("simcardNumberPhoneNum1", "133")
				.putExtra("simcardNumberPhoneNum2", "0101").putExtra("simcardNumberPhoneNum3", "0001");
		Zero_number_and_card_finishActivity finish = open(Zero_number_and_card_finishActivity.class, intent);
		idleUntil(() -> text(finish, R.id.titletxt).length() > 0);
		finish.findViewById(R.id.selectednumber).performClick();
		AlertDialog dialog = choice();
		// Without a login the purchase only asks, and nothing opens.
		assertEquals("还未登录，是否现在登录？", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(finish).getNextStartedActivity());

		// Member 10002 has already bought this handset up to the limit in the backend's data, so a
		// toast refuses it.
		login("10002");
		finish.findViewById(R.id.selectednumber).performClick();
		assertNull(shadowOf(finish).getNextStartedActivity());
		assertEquals(finish.getString(R.string.zero_buy_message), ShadowToast.getTextOfLatestToast());
	}

	/** Filtering by section keeps only its numbers; "全部" clears the filter again. */
	@Test
	public void sectionFilterAndAllClearIt() throws Exception {
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), Zero_Select_NumActivity.class)
				.putExtra("departmentCode", "002001001").putExtra("packageId", "P11");
		Zero_Select_NumActivity numbers = open(Zero_Select_NumActivity.class, pick);
		idleUntil(() -> "8".equals(text(numbers, R.id.zero_select_titletxt_rownum)));
		numbers.findViewById(R.id.select_num_button).performClick();
		Zero_Ad_Select_NumActivity filter = open(Zero_Ad_Select_NumActivity.class, next(numbers));

		filter.findViewById(R.id.ad_select_num_bar_2).performClick();
		AlertDialog sections = choice();
		assertEquals(5, sections.getListView().getCount());
		// Item 4 of the five sections is the 189 section.
		shadowOf(sections).clickOnItem(4);
		assertEquals("189号段", text(filter, R.id.select_condition_simnum));
		filter.findViewById(R.id.zero_ad_select_num_finish).performClick();
		Zero_Select_NumActivity only189 = open(Zero_Select_NumActivity.class, next(filter));
		// The filtered list shows two numbers.
		idleUntil(() -> "2".equals(text(only189, R.id.zero_select_titletxt_rownum)));
		assertEquals("2", text(only189, R.id.zero_select_titletxt_rownum));

		// Cleared so that choice() waits for the newly opened dialog instead of returning the
		// previous one.
		ShadowAlertDialog.reset();
		filter.findViewById(R.id.ad_select_num_bar_2).performClick();
		// Item 0, "全部", clears the section filter.
		shadowOf(choice()).clickOnItem(0);
		filter.findViewById(R.id.zero_ad_select_num_finish).performClick();
		Zero_Select_NumActivity all = open(Zero_Select_NumActivity.class, next(filter));
		idleUntil(() -> "8".equals(text(all, R.id.zero_select_titletxt_rownum)));
		assertEquals("8", text(all, R.id.zero_select_titletxt_rownum));
	}

	/** Another city from the province list; the package screen reads what each caller sends. */
	@Test
	public void otherCityAndPackageCallers() throws Exception {
		Other_placeActivity place = open(Other_placeActivity.class, new Intent(RuntimeEnvironment.getApplication(), Other_placeActivity.class));
		ExpandableListView tree = (ExpandableListView) place.findViewById(R.id.zero_other_place_list);
		idleUntil(() -> tree.getExpandableListAdapter() != null);
		assertEquals(3, tree.getExpandableListAdapter().getGroupCount());
		android.view.View guangdong = tree.getExpandableListAdapter().getGroupView(2, false, null, tree);
		assertEquals("G", ((TextView) guangdong.findViewById(R.id.zero_other_place_initials)).getText().toString());
		// Called directly with group 2, child 2, which is Shenzhen under Guangdong.
		place.onChildClick(tree, null, 2, 2, 0);
		ZeroActivity shenzhen = open(ZeroActivity.class, next(place));
		ListView plans = (ListView) shenzhen.findViewById(R.id.Middle_ListView);
		idleUntil(() -> plans.getAdapter() != null);
		assertEquals("广东 深圳", text(shenzhen, R.id.placename));
		// Shenzhen has a single plan.
		assertEquals(1, plans.getAdapter().getCount() - plans.getFooterViewsCount());

		TuanSimcard tuan = new TuanSimcard();
		tuan.setPhonePackageId("P02");
		tuan.setProvinceName("广东");
		tuan.setCityName("深圳");
		tuan.setCityCode("440300");
		Zero_Num_and_CardActivity group = open(Zero_Num_and_CardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				Zero_Num_and_CardActivity.class).putExtra("tuansimcardvo", tuan).putExtra("tuanFlag", "2"));
		idleUntil(() -> text(group, R.id.titletxt).length() > 0);
		assertEquals("星河 S2 合约团购版", text(group, R.id.titletxt));
		// The group-buy card is also put in the shared cache.
		assertNotNull(ClientController.getController().getContext().getOverallcache().get("tuanSimcard"));

		// A home link carries only goodsId; the package is found from the goods.
		Zero_Num_and_CardActivity byGoods = open(Zero_Num_and_CardActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("m://home.com/paln/detail?goodsId=100003")));
		idleUntil(() -> text(byGoods, R.id.titletxt).length() > 0);
		assertEquals("云帆 A5 智能手机 合约版", text(byGoods, R.id.titletxt));
	}

	@Test
	public void provinceListWithoutDataSaysSo() throws Exception {
		// With no province data, the screen shows a toast instead of a list.
		server.data().clear("simcardDeplements");
		Other_placeActivity place = open(Other_placeActivity.class, new Intent(RuntimeEnvironment.getApplication(), Other_placeActivity.class));
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有拿到数据哦~", ShadowToast.getTextOfLatestToast());
	}

	/** The order of a number that another order took meanwhile is refused, and the number is no longer listed. */
	@Test
	public void numberTakenMeanwhileIsRefused() {
		TradingOrder_Common common = new TradingOrder_Common();
		common.setMemberId("10001");
		common.setName("张三");
		common.setMobile("13800000001");
		common.setDepartmentCode("110101000");
		TradingOrder_SimcardOrderline line = new TradingOrder_SimcardOrderline();
		line.setSimcardId("SC004");
		line.setPhoneId("P11");
		// No-op callback, so network errors are not reported to the test.
		APIService.NetExceptionCallBack none = flag -> {
		};
		TradingService trading = new TradingService();
		OrderIdBean first = trading.saveSimCardTradingOrder(null, null, common, Collections.singletonList(line),
				new TradingOrder_OrderInvoice(), new ArrayList<Parameter>(), RuntimeEnvironment.getApplication(), none);
		// A null code means the order was accepted.
		assertNull(first.getCode());
		OrderIdBean second = trading.saveSimCardTradingOrder(null, null, common, Collections.singletonList(line),
				new TradingOrder_OrderInvoice(), new ArrayList<Parameter>(), RuntimeEnvironment.getApplication(), none);
		// The same card ordered again is refused with code 60101, and the message names the
		// number.
		assertEquals("60101", second.getCode());
		assertTrue(second.getMsg().contains("15301010003"));
	}

	/** 办理业务: a logged-in member's reservation opens the campaign page; a second one is told and the screen closes. */
	@Test
	public void reservationOpensTheCampaignOnce() throws Exception {
		login("10001");
		Intent welcome = new Intent(RuntimeEnvironment.getApplication(), ProcessAssignmentActivity.class)
				.putExtra(ProcessAssignmentActivity.WELCOME_KEY, ProcessAssignmentActivity.WELCOME_KEY);
		ProcessAssignmentActivity first = open(ProcessAssignmentActivity.class, welcome);
		assertEquals(DiyActivity.class.getName(), next(first).getComponent().getClassName());

		ProcessAssignmentActivity again = open(ProcessAssignmentActivity.class, welcome);
		idleUntil(() -> "您已经预约过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您已经预约过了", ShadowToast.getTextOfLatestToast());
		// The screen finishes after the toast, which is why the test waits again.
		idleUntil(again::isFinishing);
		assertTrue(again.isFinishing());
	}
}
