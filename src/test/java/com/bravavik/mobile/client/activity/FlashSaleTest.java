/*
 * Robolectric tests of the flash-sale list and sale page against a local test backend, using the
 * PromoScreens helpers. Some tests add spikes to the backend's spikes list or fix the server clock
 * through the backend.now property; tearDown clears that property and stops the backend. The sale
 * helper opens a sale by its route, then lets the follow-up stock query finish. After that the
 * tests check the countdown, the buy button and the toasts.
 */
package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.PromoScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Flash sales: the list, the sale page counting down by the server clock, stock, repeat buys, rules, upcoming. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		login(null, null);
	}

	@After
	public void tearDown() {
		System.clearProperty("backend.now");
		TestBackend.stop();
	}

	/**
	 * Opens the sale page for spikeId and waits until the goods name is shown.
	 */
	private SuperKillIndexActivity sale(String spikeId) throws Exception {
		SuperKillIndexActivity page = open(SuperKillIndexActivity.class,
				route("m://home.com/spike/index?spikeId=" + spikeId, SuperKillIndexActivity.class));
		idleUntil(() -> !text(page, R.id.goods_name_textView).isEmpty());
		// the stock query that follows the sale
		long end = System.currentTimeMillis() + 800;
		idleUntil(() -> System.currentTimeMillis() > end);
		return page;
	}

	@Test
	public void listShowsRunningThenUpcomingSalesAndOpensARunningOne() throws Exception {
		SuperKillList screen = open(SuperKillList.class, route("m://home.com/spike/list", SuperKillList.class));
		ListView list = (ListView) screen.findViewById(R.id.super_kill_listview);
		// Three rows: two running sales, then the upcoming one.
		idleUntil(() -> loaded(list, 3));
		assertEquals("进行中,进行中,未开启", rowText(list, 0, R.id.spike_status) + "," + rowText(list, 1, R.id.spike_status)
				+ "," + rowText(list, 2, R.id.spike_status));
		// The upcoming row at index 2 opens nothing; the running SK001 at index 0 opens its sale
		// page.
		shadowOf(list).performItemClick(2);
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(list).performItemClick(0);
		Intent sale = shadowOf(screen).getNextStartedActivity();
		assertEquals(SuperKillIndexActivity.class.getName(), sale.getComponent().getClassName());
		assertEquals("SK001", sale.getStringExtra("spikeId"));
	}

	@Test
	public void anUpcomingSaleCountsDownByTheServerClock() throws Exception {
		// starts at 12:30 on the server's day: a 12-hour pattern would read 00:30, already started
		System.setProperty("backend.now", "2013-12-25 09:00:00");
		server.data().list("spikes").add(JsonParser.parseString("{spikeId:'SK900', goodsId:'100001', spikeName:'午间秒杀',"
				+ " spikeStart:'2013-12-25 12:30:00', oldGoodsPrice:'100.00', spikePrice:'10.00', spikeGoodsCount:'5', soldNum:'0'}")
				.getAsJsonObject());
		SuperKillIndexActivity page = sale("SK900");
		tick();
		// From 09:00:00 to 12:30:00 is 3 h 30 min. After the first tick the page shows hours and
		// minutes only, so it reads 3:29.
		assertEquals("3:29", text(page, R.id.super_kill_hh) + ":" + text(page, R.id.super_kill_mm));
		Button buy = (Button) page.findViewById(R.id.immediately_super_kil_btn);
		assertEquals("即将开始", buy.getText().toString());
		// The button stays disabled, so no order can start before the sale begins.
		assertFalse(buy.isEnabled());
	}

	@Test
	public void aSaleWhoseStartIsNotGivenStaysClosed() throws Exception {
		// spikeStart holds text that is not a date; the page must still open and keep buying
		// disabled.
		server.data().list("spikes").add(JsonParser.parseString("{spikeId:'SK901', goodsId:'100001', spikeName:'新品秒杀',"
				+ " spikeStart:'待定', oldGoodsPrice:'100.00', spikePrice:'10.00', spikeGoodsCount:'5', soldNum:'0'}")
				.getAsJsonObject());
		SuperKillIndexActivity page = sale("SK901");
		tick();
		assertFalse(page.findViewById(R.id.immediately_super_kil_btn).isEnabled());
	}

	@Test
	public void aBuyerOrdersOnceWhileStockLasts() throws Exception {
		login("10002", "lisi");
		// For lisi (10002) the buy button leads to the order form, carrying the SpikeInfo under
		// balance_good_page.
		SuperKillIndexActivity page = sale("SK001");
		page.findViewById(R.id.immediately_super_kil_btn).performClick();
		Intent order = next(page);
		assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("SK001", ((com.bravavik.mobile.client.domain.SpikeInfo) order.getSerializableExtra("balance_good_page")).getSpikeId());

		// On the same page, user 10001 test is refused with a toast once the backend rejects a
		// further buy.
		login("10001", "test");
		page.findViewById(R.id.immediately_super_kil_btn).performClick();
		idleUntil(() -> "您不能再继续秒杀该商品".equals(ShadowToast.getTextOfLatestToast()));

		// SK002 has no stock left: the button shows the sale as ended, and clicking it only toasts
		// that.
		SuperKillIndexActivity soldOut = sale("SK002");
		assertEquals("秒杀结束", ((Button) soldOut.findViewById(R.id.immediately_super_kil_btn)).getText().toString());
		soldOut.findViewById(R.id.immediately_super_kil_btn).performClick();
		idleUntil(() -> "秒杀已结束！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rulesAndUpcomingSalesOpenFromTheSalePage() throws Exception {
		// Registered for its side effect: the rules button needs the help route.
		route("m://home.com/spike/help", SuperKillHelpActivity.class);
		SuperKillIndexActivity page = sale("SK001");
		page.findViewById(R.id.viewSuperKillRule_btn).performClick();
		SuperKillHelpActivity help = open(SuperKillHelpActivity.class, shadowOf(page).getNextStartedActivity());
		assertTrue(text(help, R.id.super_kill_help_textView).startsWith("秒杀规则"));
		page.findViewById(R.id.viewSuperKillPreview_btn).performClick();
		SuperKillPreviewListActivity upcoming = open(SuperKillPreviewListActivity.class, shadowOf(page).getNextStartedActivity());
		ListView list = (ListView) upcoming.findViewById(R.id.listView);
		idleUntil(() -> loaded(list, 1));
		assertEquals("星河 S2 秒杀", rowText(list, 0, R.id.mobile_name_textView));
		// A preview row opens the product by its goodsId, not the sale itself.
		shadowOf(list).performItemClick(0);
		assertEquals("100001", shadowOf(upcoming).getNextStartedActivity().getStringExtra("goodsId"));
	}
}
