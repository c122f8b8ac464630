/*
 * Checks the promotion screens under Robolectric against a test backend started for each test: the
 * promotion channel's tabs and the sale state of each row, the channel hub and promotions index
 * with their left menus, and the marketing group and activity pages with their countdowns. setUp
 * stores the article ids the native home would keep and removes any logged-in user; tearDown
 * removes the user again and stops the backend. Helpers from CatalogTest are used for links,
 * routes, row clicks, waits and started intents, while statuses reads each row's status label. The
 * countdown tests also check that a destroyed screen stops changing on PromoScreens.tick.
 */
package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CatalogTest.click;
import static com.bravavik.mobile.client.activity.CatalogTest.idleLoaded;
import static com.bravavik.mobile.client.activity.CatalogTest.idleUntil;
import static com.bravavik.mobile.client.activity.CatalogTest.link;
import static com.bravavik.mobile.client.activity.CatalogTest.next;
import static com.bravavik.mobile.client.activity.CatalogTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.view.ViewFlow;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Promotion channel pages by the server clock, the shopping channel hub, promotions index, marketing groups. */
@RunWith(RobolectricTestRunner.class)
public class PromotionChannelTest {
	/**
	 * Lets tests edit the backend's records before a screen loads them.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Starting each test as a guest makes the login-gated buttons show their dialog instead of
		// opening a screen.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		// the native home keeps its article ids here (article 202067)
		SharedPreferencesUtils ids = new SharedPreferencesUtils("HOME_ACTID_NAME", RuntimeEnvironment.getApplication());
		// Seeds the channel and promotion ids where the native home keeps them, so these screens
		// can be opened without going through the home first.
		ids.putValue("CHANNEL_ACTID_KEY", "202072");
		ids.putValue("PROMOTION_ACTID_KEY", "202071");
	}

	@After
	public void tearDown() {
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		TestBackend.stop();
	}

	/**
	 * Builds every row through the adapter itself, without a reused view, and collects its
	 * status_text label, so rows off screen are read too.
	 */
	private static List<String> statuses(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.status_text)).getText().toString());
		}
		return texts;
	}

	@Test
	public void promotionChannelMarksSalesRunningUpcomingOrEndedByTheServerClock() throws Exception {
		// The link must resolve to this screen before the screen is built from it.
		assertEquals(PromotionSaleChannelActivity.class.getName(), route("m://home.com/index/promotionalChannels"));
		PromotionSaleChannelActivity channel = Robolectric
				.buildActivity(PromotionSaleChannelActivity.class, link("m://home.com/index/promotionalChannels")).setup().get();
		ViewFlow flow = (ViewFlow) channel.findViewById(R.id.viewflow);
		// Child 0 of the ViewFlow is the group-buy tab and child 3 the auction tab; each has its
		// own group_buying_list.
		ListView tuans = (ListView) flow.getChildAt(0).findViewById(R.id.group_buying_list);
		ListView auctions = (ListView) flow.getChildAt(3).findViewById(R.id.group_buying_list);
		// Waits for the group-buy list to hold all 5 rows and for the auction list to get an
		// adapter, since both load asynchronously.
		idleUntil(() -> tuans.getAdapter() != null && tuans.getAdapter().getCount() == 5 && auctions.getAdapter() != null);
		assertTrue(((TextView) channel.findViewById(R.id.viewflowindic)).getText().toString().contains("【团购】"));
		// T005 (none left), T001, T002 running, T004 over, T003 upcoming
		assertEquals("[已结束, 进行中, 进行中, 已结束, 未开启]", statuses(tuans).toString());
		// Row order is not id order, so row 1 is T001.
		assertEquals("T001", ((TuanInfo) tuans.getAdapter().getItem(1)).getBulkBuyId());
		// Row 4, the upcoming sale, opens nothing; row 1, a running one, opens the group-buy page
		// carrying its id.
		click(tuans, 4);
		assertNull(shadowOf(channel).getNextStartedActivity());
		click(tuans, 1);
		Intent deal = next(channel);
		assertEquals(GroupBuyingIndexActivity.class.getName(), deal.getComponent().getClassName());
		assertEquals("T001", deal.getStringExtra("bulkBuyId"));

		List<String> auctionStates = statuses(auctions);
		// The auctions must include ended and running rows and end with an upcoming one.
		assertTrue(auctionStates.toString(), auctionStates.contains("已结束") && auctionStates.contains("进行中")
				&& auctionStates.get(auctionStates.size() - 1).equals("未开启"));
		// Snapping to tab 3 and running two seconds of the looper lets the slide finish;
		// computeScroll is then called by hand, as drawing would, so the indicator switches to the
		// auction tab.
		flow.snapToScreen(3);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// the frames a device draws while the page slides
		flow.computeScroll();
		flow.computeScroll();
		assertTrue(((TextView) channel.findViewById(R.id.viewflowindic)).getText().toString().contains("【竞拍】"));
	}

	@Test
	public void channelHubListsChannelsByMenuAndOpensTheirScreens() throws Exception {
		ChannelActivity116 hub = Robolectric.buildActivity(ChannelActivity116.class).setup().get();
		idleLoaded();
		// The left menu's list sits inside the leftmenu frame, so it is looked up there.
		ListView menu = (ListView) ((FrameLayout) hub.findViewById(R.id.leftmenu)).findViewById(R.id.channel_leftmenu_listview);
		ListView channels = (ListView) hub.findViewById(R.id.main_channel_listview);
		// Three menu entries; the first shows ten channels and the second seven.
		assertEquals(3, menu.getAdapter().getCount());
		assertEquals(10, channels.getAdapter().getCount());

		click(menu, 1);
		assertEquals(7, channels.getAdapter().getCount());
		// The first channel of menu entry 1 opens product 100001.
		click(channels, 0);
		Intent goods = next(hub);
		assertEquals(MobileProductDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("100001", goods.getStringExtra("goodsId"));

		// In menu entry 2, row 1 opens no screen and shows a dialog instead, while row 0 opens the
		// promotions index.
		click(menu, 2);
		click(channels, 1);
		assertNull(shadowOf(hub).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click(channels, 0);
		assertEquals(PromotionsIndexActivity.class.getName(), next(hub).getComponent().getClassName());

		// every type the rows' listener opens has a row, and each row opens a screen the app declares
		// (手机充值 asks a guest to log in first; 最新资讯 is a page of the backend)
		java.util.Set<String> types = new java.util.TreeSet<String>();
		// Walks every row of every menu: type 14 opens nothing for a guest, type 0 opens the
		// backend's news list URL, and each other type must resolve to an activity in the
		// manifest.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			click(menu, i);
			for (int j = 0; j < channels.getAdapter().getCount(); j++) {
				String type = ((ChannelLevelOneBean) channels.getAdapter().getItem(j)).getChannelType();
				types.add(type);
				click(channels, j);
				Intent opened = shadowOf(hub).getNextStartedActivity();
				if ("14".equals(type)) {
					assertNull(opened);
				} else if ("0".equals(type)) {
					assertTrue(opened.getDataString(), opened.getDataString().matches("http://[^/]+/mobile/news_list\\.jsp"));
				} else {
					assertNotNull("type " + type, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0));
				}
			}
		}
		// The rows across all menus carry 24 distinct channel types.
		assertEquals(24, types.size());
	}

	@Test
	public void promotionsIndexListsTheActivitiesOfEachLevel() throws Exception {
		PromotionsIndexActivity promotions = Robolectric.buildActivity(PromotionsIndexActivity.class).setup().get();
		idleLoaded();
		ListView menu = (ListView) ((FrameLayout) promotions.findViewById(R.id.leftmenu)).findViewById(R.id.channel_leftmenu_listview);
		ListView list = (ListView) promotions.findViewById(R.id.main_channel_listview);
		// Two levels in the menu; the first lists two activities, the second one, and row 1 of the
		// first opens product 100003.
		assertEquals(2, menu.getAdapter().getCount());
		assertEquals(2, list.getAdapter().getCount());
		click(list, 1);
		assertEquals("100003", next(promotions).getStringExtra("goodsId"));
		click(menu, 1);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void marketingGroupCountsDownAndBuyingNeedsLogin() throws Exception {
		// The controller is kept so the screen can be destroyed at the end.
		ActivityController<MarketingModuleActivity> screen = Robolectric
				.buildActivity(MarketingModuleActivity.class, new Intent().putExtra("activityGroupId", "G01")).setup();
		MarketingModuleActivity group = screen.get();
		idleLoaded();
		assertEquals("星河 S1", ((TextView) group.findViewById(R.id.goods_title)).getText().toString());
		assertEquals("999.00", ((TextView) group.findViewById(R.id.marketing_price_value)).getText().toString());
		TextView countdown = (TextView) group.findViewById(R.id.top_countdown_time);
		// The countdown text appears only after both the clock and the activity replies arrive.
		idleUntil(() -> countdown.getText().length() > 0);
		// the server clock and the activity come in two requests: a second may turn between them
		assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("4[67]:\\d\\d:\\d\\d|48:00:00"));
		assertEquals(2, ((ListView) group.findViewById(R.id.activity_list)).getAdapter().getCount());

		// Buying as a guest opens nothing and shows a dialog.
		group.findViewById(R.id.immediately_btn).performClick();
		assertNull(shadowOf(group).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Once logged in, the same button starts the order form carrying deal T001.
		ProductDetailTest.login();
		group.findViewById(R.id.immediately_btn).performClick();
		idleUntil(() -> shadowOf(group).peekNextStartedActivity() != null);
		Intent order = next(group);
		assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("T001", ((TuanInfo) order.getSerializableExtra("balance_good_page")).getBulkBuyId());

		// Row 1 of the activity list opens the activity page for SK001.
		click((ListView) group.findViewById(R.id.activity_list), 1);
		Intent show = next(group);
		assertEquals(MarketingModuleIndexShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("SK001", show.getStringExtra("activityId"));
		// After the screen is destroyed, one tick is let pass because it may already have been
		// sent; the label must then stay the same on the next tick.
		screen.pause().stop().destroy();
		PromoScreens.tick(); // a tick already sent
		String left = countdown.getText().toString();
		PromoScreens.tick();
		assertEquals("the countdown stops with its screen", left, countdown.getText().toString());
	}

	@Test
	public void aMarketingTitleEndingInItsSeparatorShowsOneLine() throws Exception {
		// Appends the & separator to T001's title; the page must show the title once and leave the
		// second line empty.
		server.data().find("marketingActivities", "bulkBuyId", "T001").addProperty("bulkBuyTitle", "星河 S1&");
		MarketingModuleActivity group = Robolectric
				.buildActivity(MarketingModuleActivity.class, new Intent().putExtra("activityGroupId", "G01")).setup().get();
		idleLoaded();
		assertEquals("星河 S1", ((TextView) group.findViewById(R.id.goods_title)).getText().toString());
		assertEquals("", ((TextView) group.findViewById(R.id.goods_title2)).getText().toString());
		group.finish();
	}

	@Test
	public void marketingActivityPageShowsItsStateByTheServerClock() throws Exception {
		// SK001 in group G01 has not started: the countdown shows 1 or 2 hours, the label shows
		// the before-start text and the buy button is off.
		Intent upcoming = new Intent().putExtra("activityId", "SK001").putExtra("activityGroupId", "G01");
		MarketingModuleIndexShowActivity spike = Robolectric.buildActivity(MarketingModuleIndexShowActivity.class, upcoming)
				.setup().get();
		idleLoaded();
		TextView countdown = (TextView) spike.findViewById(R.id.count_down_time);
		idleUntil(() -> countdown.getText().length() > 0);
		assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("[12]:\\d\\d:\\d\\d"));
		assertEquals("距离开始还有 [时：分：秒]", ((TextView) spike.findViewById(R.id.textView_show)).getText().toString());
		assertFalse(((Button) spike.findViewById(R.id.immediately_btn)).isEnabled());

		// T003 in group G02 has ended, so its buy button is off as well.
		Intent ended = new Intent().putExtra("activityId", "T003").putExtra("activityGroupId", "G02");
		MarketingModuleIndexShowActivity over = Robolectric.buildActivity(MarketingModuleIndexShowActivity.class, ended)
				.setup().get();
		idleLoaded();
		assertFalse(((Button) over.findViewById(R.id.immediately_btn)).isEnabled());
		spike.finish();
	}

	@Test
	public void aMarketingActivityWithoutAPictureCountsDownUntilItsPageCloses() throws Exception {
		// Removing the picture checks that the countdown still runs without one and stops once the
		// page is destroyed.
		server.data().find("marketingActivities", "bulkBuyId", "SK001").remove("goodsPic");
		ActivityController<MarketingModuleIndexShowActivity> page = Robolectric.buildActivity(MarketingModuleIndexShowActivity.class,
				new Intent().putExtra("activityId", "SK001").putExtra("activityGroupId", "G01")).setup();
		idleLoaded();
		TextView countdown = (TextView) page.get().findViewById(R.id.count_down_time);
		idleUntil(() -> countdown.getText().length() > 0);
		assertFalse(((Button) page.get().findViewById(R.id.immediately_btn)).isEnabled());
		page.pause().stop().destroy();
		// One tick may already be on its way after destroy, so it is let pass before the label is
		// read.
		PromoScreens.tick(); // a tick already sent
		String left = countdown.getText().toString();
		PromoScreens.tick();
		assertEquals(left, countdown.getText().toString());
	}
}
