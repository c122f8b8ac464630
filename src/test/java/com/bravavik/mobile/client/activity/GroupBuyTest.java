package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.PromoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonParser;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group buying: the list and its SIM-card tab, the deal page by the server clock, buying, rules, upcoming. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		login(null, null);
		// the list screen keeps its tabs here while it is shown
		ClientController.getController().getContext().getMembercenter().clear();
	}

	@After
	public void tearDown() {
		// Clear the pinned backend clock so it does not reach later tests in the same JVM.
		System.clearProperty("backend.now");
		TestBackend.stop();
	}

	@Test
	public void listShowsRunningThenUpcomingDealsAndOpensARunningOne() throws Exception {
		GroupBuyingListActivity screen = open(GroupBuyingListActivity.class,
				route("m://home.com/tuan/list", GroupBuyingListActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.group_buying_list);
		idleUntil(() -> loaded(list, 5));
		String[] status = new String[5];
		for (int i = 0; i < 5; i++) {
			status[i] = rowText(list, i, R.id.status_text);
		}
		// T005 (none left), T001, T002, T004 (over), then the forecast T003
		assertEquals("已结束,进行中,进行中,已结束,未开启", String.join(",", status));
		assertEquals("星河 S2 四核手机", rowText(list, 4, R.id.mobile_name_textView));

		// Row 4 is the forecast and clicking it starts nothing. Row 1 is T001, the first running
		// deal.
		shadowOf(list).performItemClick(4);
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(list).performItemClick(1);
		Intent deal = shadowOf(screen).getNextStartedActivity();
		assertEquals(GroupBuyingIndexActivity.class.getName(), deal.getComponent().getClassName());
		assertEquals("T001", deal.getStringExtra("bulkBuyId"));
		// tuanFlag 1 marks an ordinary deal, while the SIM-card tab passes 2.
		assertEquals("1", deal.getStringExtra("tuanFlag"));
	}

	@Test
	public void simcardRoutesOpenTheSecondTabAndTheCardScreen() throws Exception {
		GroupBuyingListActivity screen = open(GroupBuyingListActivity.class,
				route("m://home.com/simcardTuan/list", GroupBuyingListActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.group_buying_list);
		idleUntil(() -> loaded(list, 2));
		assertEquals("广州", rowText(list, 1, R.id.area_textView));
		shadowOf(list).performItemClick(1);
		Intent deal = shadowOf(screen).getNextStartedActivity();
		assertEquals("2", deal.getStringExtra("tuanFlag"));
		assertEquals("P01", ((TuanSimcard) deal.getSerializableExtra("tuansimcardvo")).getPhonePackageId());

		// A SIM-card deal hands off to the card screen rather than the order form. The card keeps
		// the city code of its area.
		login("10001", "test");
		GroupBuyingIndexActivity page = open(GroupBuyingIndexActivity.class,
				route("m://home.com/simcardTuan/index?bulkBuyId=T101", GroupBuyingIndexActivity.class));
		idleUntil(() -> !text(page, R.id.goods_name_textView).isEmpty());
		page.findViewById(R.id.group_buying_submit_btn).performClick();
		Intent card = next(page);
		assertEquals(Zero_Num_and_CardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("440100", ((TuanSimcard) card.getSerializableExtra("tuansimcardvo")).getCityCode());
	}

	@Test
	public void dealCountsDownByTheServerClockAndHandsTheDealToTheOrder() throws Exception {
		// the deal ends at 12:30 on the server's day: a 12-hour pattern would read 00:30, already over
		System.setProperty("backend.now", "2013-12-25 09:00:00");
		// T900 began the day before and ends at 12:30, so it is running at the pinned 09:00.
		server.data().list("tuans").add(JsonParser.parseString("{bulkBuyId:'T900', goodsId:'100001', goodsName:'午间团购',"
				+ " goodsPrice:'100.00', bulkBuyPrice:'80.00', bulkBegin:'2013-12-24 09:00:00', bulkEnd:'2013-12-25 12:30:00',"
				+ " countinueBuyNum:'1', totalBuyNum:'3'}").getAsJsonObject());
		login("10001", "test");
		GroupBuyingIndexActivity page = open(GroupBuyingIndexActivity.class,
				route("m://home.com/tuan/index?bulkBuyId=T900", GroupBuyingIndexActivity.class));
		idleUntil(() -> "午间团购".equals(text(page, R.id.goods_name_textView)));
		tick();
		// 3h30m remain, and after a tick the display starts with 3 hours 29 minutes followed by
		// seconds, hence startsWith. The displayed text is the failure message, so a mismatch
		// shows what was on screen.
		assertTrue(text(page, R.id.residueTime_textView), text(page, R.id.residueTime_textView).startsWith("3小时29分钟"));
		assertEquals("立即团购", ((Button) page.findViewById(R.id.group_buying_submit_btn)).getText().toString());

		page.findViewById(R.id.group_buying_submit_btn).performClick();
		Intent order = next(page);
		assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("T900", ((TuanInfo) order.getSerializableExtra("balance_good_page")).getBulkBuyId());
		assertEquals("1", order.getStringExtra("tuanFlag"));
	}

	@Test
	public void buyingNeedsLoginAndIsRefusedOnceBought() throws Exception {
		GroupBuyingIndexActivity page = open(GroupBuyingIndexActivity.class,
				route("m://home.com/tuan/index?bulkBuyId=T002", GroupBuyingIndexActivity.class));
		idleUntil(() -> !text(page, R.id.goods_name_textView).isEmpty());
		// As a guest the buy button only asks to log in, and no screen starts.
		page.findViewById(R.id.group_buying_submit_btn).performClick();
		assertEquals("还未登录，是否现在登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		login("10001", "test");
		// Logging in on the already open page: 10001 is expected to have bought T002, so the click
		// is refused.
		page.findViewById(R.id.group_buying_submit_btn).performClick();
		// This waits for any toast and then checks its text, so a wrong message fails on the
		// assert rather than on a timeout.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您已经团购过该商品，您不可以再团购！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void aDealWithNoneLeftIsClosedAndAnUnknownDealIsReported() throws Exception {
		GroupBuyingIndexActivity none = open(GroupBuyingIndexActivity.class,
				route("m://home.com/tuan/index?bulkBuyId=T005", GroupBuyingIndexActivity.class));
		idleUntil(() -> !text(none, R.id.goods_name_textView).isEmpty());
		// With none left the button is both relabelled and disabled.
		Button buy = (Button) none.findViewById(R.id.group_buying_submit_btn);
		assertEquals("团购结束", buy.getText().toString());
		assertFalse(buy.isEnabled());

		// A deal id the backend does not know is reported by a toast.
		open(GroupBuyingIndexActivity.class, route("m://home.com/tuan/index?bulkBuyId=T999", GroupBuyingIndexActivity.class));
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("暂无团购信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rulesAndUpcomingDealsOpenFromTheDealPage() throws Exception {
		route("m://home.com/tuan/help", GroupBuyingHelpActivity.class);
		GroupBuyingIndexActivity page = open(GroupBuyingIndexActivity.class,
				route("m://home.com/tuan/index?bulkBuyId=T001", GroupBuyingIndexActivity.class));
		// The rule and upcoming buttons are clicked without waiting for the deal to load.
		page.findViewById(R.id.viewGroupBuyRule_btn).performClick();
		GroupBuyingHelpActivity help = open(GroupBuyingHelpActivity.class, shadowOf(page).getNextStartedActivity());
		assertTrue(text(help, R.id.group_buy_help_textView).startsWith("团购规则"));

		page.findViewById(R.id.groupBuyNotice_btn).performClick();
		GroupBuyingPreviewListActivity upcoming = open(GroupBuyingPreviewListActivity.class,
				shadowOf(page).getNextStartedActivity());
		ListView list = (ListView) upcoming.findViewById(R.id.listView);
		idleUntil(() -> loaded(list, 1));
		assertEquals("星河 S2 四核手机", rowText(list, 0, R.id.mobile_name_textView));
		shadowOf(list).performItemClick(0);
		Intent goods = shadowOf(upcoming).getNextStartedActivity();
		assertEquals(MobileProductDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("100001", goods.getStringExtra("goodsId"));
	}
}
