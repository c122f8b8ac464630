package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

/** The native home (route /index), the older home and the bottom menu bar. */
@RunWith(RobolectricTestRunner.class)
public class NativeHomeTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** The activity the m://home.com route resolves to, built with the route as its intent. */
	static Intent route(String path, Class<?> expected) {
		// The route must be declared by an intent filter on the expected activity; the assert
		// fails otherwise.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("m://home.com" + path));
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(expected.getName(), info.activityInfo.name);
		return intent;
	}

	/** The native home, once its ad pager has loaded (so no load of it outlives the test). */
	static HomeActivity116 openHome(Intent intent) throws InterruptedException {
		HomeActivity116 home = Robolectric.buildActivity(HomeActivity116.class, intent).setup().get();
		// The ad data lands in the cache once loaded; waiting for it keeps the background load
		// from running past the test.
		StartTest.idleUntil(() -> ClientController.getController().getContext().getOverallcache().get("ADDATA") != null);
		return home;
	}

	static Intent next(android.app.Activity a) {
		// Null once no started intents are left to take.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void indexRouteShowsAdsKeepsArticleIdsAndCartCount() throws Exception {
		// An anonymous cart item with a buy count of 2; the badge shows "2" from one item, so it
		// counts the quantity, not the items.
		ShoppingCartService cart = new ShoppingCartService(RuntimeEnvironment.getApplication());
		ShoppingCartItem item = new ShoppingCartItem();
		item.setGoodsCode("100001");
		item.setUserName("nimingyonghu");
		item.setBuyCount(2);
		item.setIsSelecd("true");
		cart.insertCart(item);

		HomeActivity116 home = openHome(route("/index", HomeActivity116.class));
		ViewPager pager = (ViewPager) home.findViewById(R.id.main_viewPager);
		StartTest.idleUntil(() -> pager.getAdapter().getCount() == 3);
		assertEquals(3, pager.getAdapter().getCount());
		// The article id is stored in preferences only after the home data loads.
		StartTest.idleUntil(() -> !"".equals(home.getSharedPreferences("HOME_ACTID_NAME", 0)
				.getString("SINGLE_HOT_ACTID_KEY", "")));
		assertEquals("202074", home.getSharedPreferences("HOME_ACTID_NAME", 0).getString("SINGLE_HOT_ACTID_KEY", ""));
		assertEquals("2", ((TextView) home.findViewById(R.id.menu_car_num)).getText().toString());
	}

	@Test
	public void searchOpensResultsButIgnoresBlankKeyword() throws Exception {
		HomeActivity116 home = openHome(null);
		// Drain the intents started during setup, so each later check sees only its own click.
		while (next(home) != null) {
		}
		AutoCompleteTextView edit = (AutoCompleteTextView) home.findViewById(R.id.SearInput_AutoCompleteTextView);
		// A keyword of only spaces starts nothing.
		edit.setText("   ");
		home.findViewById(R.id.search_imageview).performClick();
		assertNull(next(home));

		edit.setText("手 机");
		home.findViewById(R.id.search_imageview).performClick();
		assertEquals(SearchResforHomeActivity.class.getName(), next(home).getComponent().getClassName());
		Map<String, Object> cache = ClientController.getController().getContext().getSearchforhomecache();
		// Spaces inside the keyword are removed before it is cached.
		assertEquals("手机", cache.get("keywords"));

		home.findViewById(R.id.home_share).performClick();
		// Sharing starts a chooser; the actual share intent is carried in its EXTRA_INTENT.
		Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.shop.example/update/client.apk"));

		// Voice search asks first; only the positive button opens the view intent.
		home.findViewById(R.id.voice_search).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.voice_serach_alert), shadowOf(voice).getMessage().toString());
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, next(home).getAction());
	}

	@Test
	public void backAsksThenEnds() throws Exception {
		HomeActivity116 home = openHome(null);
		// Back asks for confirmation before ending the app.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出天翼手机吗？", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void pullHandleShowsTheBarWhoseTabsOpenTheirScreens() throws Exception {
		HomeActivity116 home = openHome(null);
		View bar = home.findViewById(R.id.down_util);
		assertEquals(View.GONE, bar.getVisibility());
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN on the handle is enough to show the bar.
		home.findViewById(R.id.down_ldr_btn).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, bar.getVisibility());
		while (next(home) != null) {
		}
		// Tabs and screens pair up by index; with no cart item in this test, the cart tab opens
		// EmptyCartActivity.
		int[] tabs = { R.id.menu_home_click, R.id.menu_type_click, R.id.menu_car_click,
				R.id.menu_self_click, R.id.menu_more_click, R.id.menu_channel_click };
		Class<?>[] screens = { HomeActivity116.class, ClassificationActivity.class, EmptyCartActivity.class,
				MytyActivity.class, MoreActivity.class, ChannelActivity116.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
	}

	@Test
	public void oldHomeRoutesGridAdsAndBottomAds() throws Exception {
		HomeActivity old = Robolectric.buildActivity(HomeActivity.class).setup().get();
		android.widget.GridView grid = (android.widget.GridView) old.findViewById(R.id.fun_menu);
		assertEquals(6, grid.getAdapter().getCount());
		// Grid cell 1 opens hot goods, passing its group id.
		grid.performItemClick(null, 1, 1);
		Intent hot = next(old);
		assertEquals(SingleHotGoodsActivity.class.getName(), hot.getComponent().getClassName());
		assertEquals("300400", hot.getStringExtra("groupId"));

		android.widget.Gallery gallery = (android.widget.Gallery) old.findViewById(R.id.hot_ImageView);
		// Both the gallery adapter and the bottom ads load in the background; wait for both before
		// clicking.
		StartTest.idleUntil(() -> gallery.getAdapter() != null
				&& ClientController.getController().getContext().getOverallcache().get("bottomAdList") != null);
		while (next(old) != null) {
		}
		gallery.performItemClick(null, 0, 0);
		Intent tuan = next(old);
		assertEquals(GroupBuyingIndexActivity.class.getName(), tuan.getComponent().getClassName());
		assertEquals("5001", tuan.getStringExtra("bulkBuyId"));

		// This bottom ad opens filter results, with the category id inside the "data" bundle.
		old.findViewById(R.id.media_down_02).performClick();
		Intent filter = next(old);
		assertEquals(FilterResforHomeActivity.class.getName(), filter.getComponent().getClassName());
		assertEquals("10001", filter.getBundleExtra("data").getString("categoryId"));

		((TextView) old.findViewById(R.id.SearInput_AutoCompleteTextView)).setText("  ");
		// The old home also ignores a keyword of only spaces.
		old.findViewById(R.id.search_imageview).performClick();
		assertNull(next(old));
	}
}
