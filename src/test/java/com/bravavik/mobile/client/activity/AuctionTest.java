/*
 * Robolectric tests of the auction screens, run against a local test backend that is started
 * before each test and stopped after it. Each test opens a screen through its deep-link route and
 * waits on the main looper until backend data shows. It then clicks and checks the toasts, the
 * started intents and the bids the backend stored. The screen helpers come statically from
 * PromoScreens.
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

import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Auctions: the list, bidding checked by the backend against the highest bid, the winner's order, rules, upcoming, description. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {
	/**
	 * Handle to the running backend, used to read its stored lists such as auctionBids.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Resets the login before each test; the bidding and winner tests log in user 10001
		// themselves.
		login(null, null);
	}

	@After
	public void tearDown() {
		// Drops any backend clock override a test set, so it cannot leak into the next test.
		System.clearProperty("backend.now");
		TestBackend.stop();
	}

	/** Waits until the screen's loading dialog is gone. */
	private static void settle() throws InterruptedException {
		// True when no dialog was ever shown or the latest one is hidden, so a screen without a
		// loading dialog settles at once.
		idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void listShowsRunningThenUpcomingAuctionsAndOpensARunningOne() throws Exception {
		BuctionListActivity screen = open(BuctionListActivity.class,
				route("m://home.com/auction/list", BuctionListActivity.class));
		ListView list = (ListView) screen.findViewById(R.id.favory_list);
		// Waits for all four rows before reading them; reading earlier could see an empty or
		// partly filled adapter.
		idleUntil(() -> loaded(list, 4));
		String[] status = new String[4];
		for (int i = 0; i < 4; i++) {
			status[i] = rowText(list, i, R.id.status_text);
		}
		// A004, A001, A003 (over), then the forecast A002
		assertEquals("进行中,进行中,已结束,未开启", String.join(",", status));
		// Row 3 is the upcoming A002 and starts nothing when clicked; row 1 is the running A001
		// and opens its auction page.
		shadowOf(list).performItemClick(3);
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(list).performItemClick(1);
		Intent auction = shadowOf(screen).getNextStartedActivity();
		assertEquals(BuctionIndexActivity.class.getName(), auction.getComponent().getClassName());
		assertEquals("A001", auction.getStringExtra("auctionId"));
	}

	@Test
	public void aBidNeedsARefreshedListAndIsCheckedAgainstTheHighestBid() throws Exception {
		login("10001", "test");
		BuctionIndexActivity page = open(BuctionIndexActivity.class,
				route("m://home.com/auction/index?auctionId=A001", BuctionIndexActivity.class));
		// The page is ready once lisi shows as the current top bidder.
		idleUntil(() -> "lisi".equals(text(page, R.id.userName_textView1)));
		settle();
		// Bidding before the bid list was refreshed on this page is refused with a toast.
		page.findViewById(R.id.lowest_price_btn).performClick();
		assertEquals("请点击出价列表刷新再加价！", ShadowToast.getTextOfLatestToast());

		// After a refresh the lowest-price bid goes through and makes test the top bidder at
		// 160.00.
		page.findViewById(R.id.buction_outprice_list).performClick();
		settle();
		page.findViewById(R.id.lowest_price_btn).performClick();
		idleUntil(() -> "test".equals(text(page, R.id.userName_textView1)));
		assertEquals("160.00", text(page, R.id.price_textView1));
		settle();

		// A second bid by the same user right after the first is refused, so A001 still holds two
		// bids: the seeded one and test's.
		page.findViewById(R.id.buction_outprice_list).performClick();
		settle();
		page.findViewById(R.id.highest_price_btn).performClick();
		idleUntil(() -> "请不要连续出价！".equals(ShadowToast.getTextOfLatestToast()));
		int bids = 0;
		// Counts A001's bids in the backend data itself, so the count does not depend on what the
		// screen shows.
		for (JsonElement bid : server.data().list("auctionBids")) {
			bids += "A001".equals(bid.getAsJsonObject().get("auctionId").getAsString()) ? 1 : 0;
		}
		assertEquals(2, bids);
	}

	@Test
	public void theWinnerOfAnEndedAuctionOrdersIt() throws Exception {
		login("10001", "test");
		BuctionIndexActivity page = open(BuctionIndexActivity.class,
				route("m://home.com/auction/index?auctionId=A003", BuctionIndexActivity.class));
		// A003 has ended with test as winner, so the page shows the success block.
		idleUntil(() -> page.findViewById(R.id.buction_success_info_layout).getVisibility() == View.VISIBLE);
		assertEquals("test,竞拍成功！", text(page, R.id.buy_success));
		assertEquals("竞拍结束", text(page, R.id.buction_state_text));
		page.findViewById(R.id.gobalance).performClick();
		Intent order = shadowOf(page).getNextStartedActivity();
		assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
		// The order screen gets the winning price and the auction id as string extras.
		assertEquals("200.00", order.getStringExtra("buctionInfo_price"));
		assertEquals("A003", order.getStringExtra("auctionId"));

		// the result page reads the won auction and its two bids that the auction page cached,
		// and counts down to its end time a second a tick
		ClientContext context = ClientController.getController().getContext();
		// Round-trips the cached AuctionInfo through Gson JSON to change only endTime, set 90
		// seconds ahead. The result page therefore has a running countdown: about 89 seconds left
		// reads as 1 minute and 29 or so seconds.
		JsonObject won = new Gson().toJsonTree(context.getAuctionCache("buction_info")).getAsJsonObject();
		won.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 90000)));
		context.putBuctionCache("buction_info", new Gson().fromJson(won, AuctionInfo.class));
		BuctionSuccessIndexActivity result = open(BuctionSuccessIndexActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BuctionSuccessIndexActivity.class));
		assertEquals("1", text(result, R.id.buction_mm_textView));
		// The starting seconds depend on how long the test has run, so only the one-second drop is
		// checked.
		int seconds = Integer.parseInt(text(result, R.id.buction_ss_textView));
		// Moves the main looper's clock forward one second, which runs one countdown tick.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(String.valueOf(seconds - 1), text(result, R.id.buction_ss_textView));
		assertEquals("蓝牙音箱竞拍", text(result, R.id.mobile_name));
		assertEquals("test", text(result, R.id.userName_textView1));
		assertEquals("lisi", text(result, R.id.userName_textView2));
		result.findViewById(R.id.gobalance).performClick();
		FillOrderActivity form = open(FillOrderActivity.class, shadowOf(result).getNextStartedActivity());
		// The order form is ready once its payment type text is filled in.
		idleUntil(() -> !"".equals(text(form, R.id.zhifu_type_content)));
		assertEquals("200.00", text(form, R.id.price_textView));
	}

	@Test
	public void anUpcomingAuctionCountsDownToItsStart() throws Exception {
		BuctionIndexActivity upcoming = open(BuctionIndexActivity.class,
				route("m://home.com/auction/index?auctionId=A002", BuctionIndexActivity.class));
		// A002 starts a day from now
		idleUntil(() -> "23".equals(text(upcoming, R.id.buction_hh_textView)));
		assertEquals("59", text(upcoming, R.id.buction_mm_textView));
	}

	@Test
	public void rulesUpcomingAndDescriptionOpenFromTheAuctionPage() throws Exception {
		// Called for its side effect only: the rules button later needs this route to open the
		// help screen.
		route("m://home.com/auction/help", BuctionHelpActivity.class);
		BuctionIndexActivity upcoming = open(BuctionIndexActivity.class,
				route("m://home.com/auction/index?auctionId=A002", BuctionIndexActivity.class));
		idleUntil(() -> "平板电脑竞拍".equals(text(upcoming, R.id.textView2)));
		// Bidding on the upcoming A002 is refused before it starts.
		upcoming.findViewById(R.id.lowest_price_btn).performClick();
		assertEquals("竞拍还没有开始！", ShadowToast.getTextOfLatestToast());

		BuctionIndexActivity page = open(BuctionIndexActivity.class,
				route("m://home.com/auction/index?auctionId=A004", BuctionIndexActivity.class));
		idleUntil(() -> "充电宝竞拍".equals(text(page, R.id.textView2)));
		page.findViewById(R.id.viewBuctionRule_btn).performClick();
		// Each button starts one screen, and the test builds that screen from the intent the page
		// started.
		BuctionHelpActivity help = open(BuctionHelpActivity.class, shadowOf(page).getNextStartedActivity());
		assertTrue(text(help, R.id.buction_help_textView).startsWith("竞拍规则"));
		page.findViewById(R.id.buctionfull_btn).performClick();
		BuctionFullActivity full = open(BuctionFullActivity.class, shadowOf(page).getNextStartedActivity());
		// A004 has no detailed description, so the full-info screen shows its empty-state text.
		assertEquals("该商品没有详细信息", text(full, R.id.buctionfull_values_null));
		page.findViewById(R.id.buctionNotice_btn).performClick();
		BuctionPreviewListActivity preview = open(BuctionPreviewListActivity.class, shadowOf(page).getNextStartedActivity());
		ListView list = (ListView) preview.findViewById(R.id.listView);
		// The preview list holds the single upcoming auction, A002.
		idleUntil(() -> loaded(list, 1));
		assertEquals("平板电脑竞拍", rowText(list, 0, R.id.mobile_name_textView));
	}
}
