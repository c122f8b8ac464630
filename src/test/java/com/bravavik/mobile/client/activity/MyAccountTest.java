package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.NativeLoginTest.idleUntil;
import static com.bravavik.mobile.client.activity.NativeLoginTest.route;
import static com.bravavik.mobile.client.activity.NativeLoginTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.domain.History;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My account (route /mySurfing) and its pages, with user test (10001) logged in. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		NativeLoginTest.resetSession();
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId("10001");
		user.setUserName("test");
		session().putOverallcache("currentUser", user);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/**
	 * Built from its route, so each page is also checked to resolve from that path.
	 */
	private static <T extends Activity> T open(Class<T> screen, String path) {
		return Robolectric.buildActivity(screen, route(path, screen)).setup().get();
	}

	/** The list's data rows (without its footer) once the first answer is shown. */
	private static int rows(ListView list) throws InterruptedException {
		// The footer row counts in the adapter, so wait until the count exceeds the footer count,
		// meaning at least one data row has arrived.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Builds a fresh row view from the adapter, so the list needs no layout pass.
	 */
	private static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void mySurfingShowsTheUserAndOpensEachPage() throws Exception {
		MytyActivity myty = open(MytyActivity.class, "/mySurfing");
		TextView name = (TextView) myty.findViewById(R.id.myty_usercenter_username);
		// The name is filled in only after the backend answers.
		idleUntil(() -> "test".equals(name.getText().toString()));
		assertEquals("普通会员", ((TextView) myty.findViewById(R.id.myty_usercenter_class)).getText().toString());
		ListView list = (ListView) myty.findViewById(R.id.myty_usercenter_middle);
		// The list rows open these pages in this order.
		Class<?>[] pages = { Myty_orderActivity.class, Myty_buctionActivity.class, Myty_superkillActivity.class,
				My_SimcardOrders.class, My_Tuans.class, My_FavoryGoods.class, My_backshell.class };
		for (int i = 0; i < pages.length; i++) {
			list.performItemClick(null, i, i);
			assertEquals(pages[i].getName(), shadowOf(myty).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void ordersPageThroughThisMonthsOrdersThenTheOlderTab() throws Exception {
		Myty_orderActivity orders = open(Myty_orderActivity.class, "/mySurfing/myOrder");
		ListView list = (ListView) orders.findViewById(R.id.myty_order_middle);
		assertEquals(5, rows(list));
		assertEquals("2013000001", text(list, 0, R.id.myty_order_list_bar_ordernum_value));
		// ListView has no getter for its scroll listener, so the private field is read by
		// reflection.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		// Going to the last row and then reporting the idle scroll state makes the list load its
		// next page: 5 rows plus 2 more gives 7.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 7);

		list.performItemClick(null, 6, 6);
		// Opening an order leaves it in the member centre cache with ORDERTYPE 1.
		assertEquals("2013000007", ((UserOrderInfo) session().getMembercenter().get("SelectOrder")).getOrderId());
		assertEquals(1, session().getMembercenter().get("ORDERTYPE"));

		// The right tab switches to older orders, one of them.
		orders.findViewById(R.id.myty_order_right).performClick();
		idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
		assertEquals("2012000099", text(list, 0, R.id.myty_order_list_bar_ordernum_value));
	}

	@Test
	public void auctionsFlashSalesGroupBuysAndSimOrdersShowTheMembersRecords() throws Exception {
		ListView auctions = (ListView) open(Myty_buctionActivity.class, "/mySurfing/myAuction").findViewById(R.id.myty_buction_middle);
		assertEquals(1, rows(auctions));
		assertEquals("未购买", text(auctions, 0, R.id.myty_buction_list_bar_status_value));
		ListView spikes = (ListView) open(Myty_superkillActivity.class, "/mySurfing/mySpike").findViewById(R.id.myty_superkill_middle);
		assertEquals(1, rows(spikes));
		ListView tuans = (ListView) open(My_Tuans.class, "/mySurfing/myTuan").findViewById(R.id.myty_order_middle);
		assertEquals(1, rows(tuans));
		assertEquals("团购 星河 S1", text(tuans, 0, R.id.goodsName));
		ListView cards = (ListView) open(My_SimcardOrders.class, "/mySurfing/mySimcard").findViewById(R.id.myty_order_middle);
		assertEquals(1, rows(cards));
		assertEquals("2013100001", text(cards, 0, R.id.orderId));
	}

	@Test
	public void favouritesListAndDeleteAfterConfirmation() throws Exception {
		My_FavoryGoods favs = open(My_FavoryGoods.class, "/mySurfing/myFavory");
		ListView list = (ListView) favs.findViewById(R.id.favory_list);
		assertEquals(2, rows(list));
		// The delete button sits in the row view itself, not in a menu.
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The adapter's count drops to 1 and the backend keeps 1 favourite.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, server.data().list("favoryGoods").size());
	}

	@Test
	public void backShellVouchersRechargeRecordsAndBrowsingHistory() throws Exception {
		ListView shells = (ListView) open(My_backshell.class, "/mySurfing/myDiyBouns").findViewById(R.id.mybackshell_list);
		assertEquals(1, rows(shells));
		assertEquals("DIY20130001", text(shells, 0, R.id.card_no));

		// Built directly without a route; the count text must agree with the two rows.
		Myty_rechargeActivity recharge = Robolectric.buildActivity(Myty_rechargeActivity.class).setup().get();
		assertEquals(2, rows(recharge.listView));
		assertEquals("共2条充值记录", recharge.rechargeNumText.getText().toString());

		History seen = new History();
		seen.setProductCode("100001");
		seen.setName("星河 S1 双模手机");
		seen.setPrice("1299.00");
		// History is written to the local database before the page opens, because the page reads
		// it during create.
		new BrowseHistoryService(recharge).insertBrowseHistory(seen);
		Myty_rememActivity remem = Robolectric.buildActivity(Myty_rememActivity.class).setup().get();
		assertEquals(1, rows(remem.listView));
		remem.listView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(remem).getNextStartedActivity();
		assertEquals(MobileProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The product code becomes the "goodsId" extra.
		assertEquals("100001", detail.getStringExtra("goodsId"));
	}
}
