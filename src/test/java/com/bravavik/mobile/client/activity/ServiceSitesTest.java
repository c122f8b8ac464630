package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.ContractNumberTest.choice;
import static com.bravavik.mobile.client.activity.ContractNumberTest.clickRow;
import static com.bravavik.mobile.client.activity.ContractNumberTest.idleUntil;
import static com.bravavik.mobile.client.activity.ContractNumberTest.login;
import static com.bravavik.mobile.client.activity.ContractNumberTest.next;
import static com.bravavik.mobile.client.activity.ContractNumberTest.open;
import static com.bravavik.mobile.client.activity.ContractNumberTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.MKLocationManager;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.staff.activity.StaffIndexHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Service sites: the after-sale menu, sites of a city with brand filter, map and route, 3G stations, sites near me, help pages, 3G experience. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSitesTest {
	/** 天安门, Beijing. */
	private static final double LAT = 39.9087, LNG = 116.3975;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
		// These location overrides are static state, so they are cleared after each test.
		// Otherwise a later test in the same JVM would still see this test's fix.
		MKLocationManager.setTestLocation(null);
		LocationClient.setTestLocation(null);
		// The controller is a singleton, so its cache outlives the test. Users put there by
		// login() or by the clerk identity are removed here so the next test starts logged out.
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		ClientController.getController().getContext().getOverallcache().remove("currentUserIdentify");
	}

	/**
	 * With null data, no "data" extra is put. That is how the branch screen chooses its mode:
	 * "AFTER_SERVICE_SITE_NODE" gives after-sale sites, no extra gives 3G stations.
	 */
	private static <T extends Activity> T start(Class<T> screen, String data) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		return open(screen, data == null ? intent : intent.putExtra("data", data));
	}

	/**
	 * The menu reacts in onTouch to ACTION_UP rather than to clicks, so a bare up event at 0,0
	 * with zero times is enough to trigger a row.
	 */
	private static void release(SiteSaleServiceStepOneActivity2 menu, int id) {
		menu.onTouch(menu.findViewById(id), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * This sets the fix reported by MKLocationManager; tearDown clears it again.
	 */
	private static void fixAt(double lat, double lng) {
		Location fix = new Location("gps");
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		MKLocationManager.setTestLocation(fix);
	}

	@Test
	public void afterSaleMenuRows() throws Exception {
		SiteSaleServiceStepOneActivity2 menu = start(SiteSaleServiceStepOneActivity2.class, null);
		release(menu, R.id.sell_service_phone);
		Intent dial = next(menu);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10000", dial.getDataString());
		release(menu, R.id.sell_service_website);
		assertEquals("AFTER_SERVICE_SITE_NODE", next(menu).getStringExtra("data"));

		// The reward row has three outcomes: staff login with clerk=true, an explanation dialog,
		// or the staff home. Each call to login replaces the cached user, so these steps must stay
		// in this order.
		login("8067");
		release(menu, R.id.sell_service_reward);
		Intent guest = next(menu);
		assertEquals(LoginStaffActivity.class.getName(), guest.getComponent().getClassName());
		assertTrue(guest.getBooleanExtra("clerk", false));
		login("10001");
		release(menu, R.id.sell_service_reward);
		assertEquals("\"店员奖励\"是专为电信终端营销店员上报销量设计的应用", shadowOf(choice()).getMessage().toString());
		// Marking the cached identity as clerk is what makes the same row open the staff home.
		ClientController.getController().getContext().putOverallcache("currentUserIdentify", "currentUserClerk");
		release(menu, R.id.sell_service_reward);
		assertEquals(StaffIndexHomeActivity.class.getName(), next(menu).getComponent().getClassName());
	}

	/** Province → city → the city's sites; a brand filters them; the map marks them and routes to the chosen one. */
	@Test
	public void citySitesBrandMapAndRoute() throws Exception {
		SiteCoachBranchActivity branch = start(SiteCoachBranchActivity.class, "AFTER_SERVICE_SITE_NODE");
		assertEquals("售后服务网点", text(branch, R.id.site_user_manual_mend_layout_title));
		branch.findViewById(R.id.site_user_manual_mend_province_list).performClick();
		SiteSaleServiceStepTwoActivity provinces = open(SiteSaleServiceStepTwoActivity.class, next(branch));
		clickRow((ListView) provinces.findViewById(R.id.site_sale_service_step_two_lv_province), 0);
		SiteSaleServiceStepTwoCityListActivity cities = open(SiteSaleServiceStepTwoCityListActivity.class, next(provinces));
		ListView cityList = (ListView) cities.findViewById(R.id.site_sale_service_step_two_lv_province);
		// The city list gets its adapter asynchronously, and clicking a row before then would
		// fail.
		idleUntil(() -> cityList.getAdapter() != null);
		clickRow(cityList, 0);
		Intent city = next(cities);
		assertEquals("北京市", city.getStringExtra("cityName"));

		// The fix must be set before the screen opens, because the drive distance asserted below
		// is measured from it.
		fixAt(LAT, LNG);
		SiteSaleServiceStepThreeActivity sites = open(SiteSaleServiceStepThreeActivity.class, city);
		// The count alone is not enough: a load can still be running after four sites arrive, and
		// the brand filter below would race it.
		idleUntil(() -> sites.nodeList.size() == 4 && !sites.isLoading);
		assertEquals(4, sites.nodeList.size());
		sites.selectButton.performClick();
		// The second brand in the dialog narrows the four sites to one.
		shadowOf(choice()).clickOnItem(1);
		idleUntil(() -> sites.nodeList.size() == 1 && !sites.isLoading);
		assertEquals("云帆手机崇文门服务中心", sites.nodeList.get(0).getNODENAME());

		clickRow(sites.provinceListView, 0);
		// mapView and the popup views are static fields of the activity, so they are read through
		// the class. Overlay 0 holds the site markers.
		NodeOverlay markers = (NodeOverlay) SiteSaleServiceStepThreeActivity.mapView.getOverlays().get(0);
		assertEquals(1, markers.points.size());
		assertEquals(View.VISIBLE, SiteSaleServiceStepThreeActivity.popupView.getVisibility());
		SiteSaleServiceStepThreeActivity.popDriveButton.performClick();
		// The route text is filled in only when the route result arrives.
		idleUntil(() -> SiteSaleServiceStepThreeActivity.popDriveTextView.getText().length() > 0);
		assertEquals("驾车约 1.4 公里", SiteSaleServiceStepThreeActivity.popDriveTextView.getText().toString());
		SiteSaleServiceStepThreeActivity.popCallButton.performClick();
		assertEquals("tel:010-65000002", next(sites).getDataString());
	}

	/** 3G stations: the provinces that have them, then one province's stations (methods sent with a leading space). */
	@Test
	public void stationsOfAProvince() throws Exception {
		SiteCoachBranchActivity branch = start(SiteCoachBranchActivity.class, null);
		assertEquals("辅导站网点", text(branch, R.id.site_user_manual_mend_layout_title));
		branch.findViewById(R.id.site_user_manual_mend_province_list).performClick();
		SiteProvinceAndCityActivity provinces = open(SiteProvinceAndCityActivity.class, next(branch));
		ListView list = provinces.provinceListView;
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		clickRow(list, 0);
		SiteMessageActivity stations = open(SiteMessageActivity.class, next(provinces));
		idleUntil(() -> stations.messages.size() == 3);
		assertEquals("北京", text(stations, R.id.site_message_item_title_textview));
		assertFalse(stations.loadingMore);
		clickRow(stations.listView, 0);
		assertEquals(View.VISIBLE, SiteMessageActivity.mapView.getVisibility());
		assertTrue(SiteMessageActivity.popTextView.getText().toString().startsWith("王府井3G辅导站"));
	}

	/** Near me: the located city's sites within 2 km (one too far, one without coordinates are left out); the same for 3G stations. */
	@Test
	public void sitesWithinTwoKilometres() throws Exception {
		// Both location sources report the same point, so the located city and the distance fix
		// agree.
		LocationClient.setTestLocation(new BDLocation(BDLocation.TypeGpsLocation, LAT, LNG, 10f, "北京市东城区东长安街", "北京市"));
		fixAt(LAT, LNG);
		SiteNodeNearMeMapActivity near = start(SiteNodeNearMeMapActivity.class, "AFTER_SERVICE_SITE_NODE");
		// nearbyNodes stays null until the 2 km filter has run, so non-null is the signal that
		// loading is done.
		idleUntil(() -> near.nearbyNodes != null);
		assertEquals(4, near.serviceNodes.size());
		assertEquals(2, near.nearbyNodes.size());
		assertTrue(SiteNodeNearMeMapActivity.popText.getText().toString().startsWith("星河手机东城维修站"));
		SiteNodeNearMeMapActivity.popDriveButton.performClick();
		idleUntil(() -> SiteNodeNearMeMapActivity.popDriveText.getText().length() > 0);
		assertEquals("驾车约 0.9 公里", SiteNodeNearMeMapActivity.popDriveText.getText().toString());

		// The same screen started with "3G_SITE_NODE" fills nearby3gNodes instead.
		SiteNodeNearMeMapActivity near3g = start(SiteNodeNearMeMapActivity.class, "3G_SITE_NODE");
		idleUntil(() -> near3g.nearby3gNodes != null);
		assertEquals(1, near3g.nearby3gNodes.size());
		assertEquals("王府井3G辅导站", near3g.nearby3gNodes.get(0).getSTATIONNAME());
	}

	@Test
	public void helpMenuOpensItsPages() throws Exception {
		SiteUserManualActivity manual = start(SiteUserManualActivity.class, null);
		// The help menu also acts on ACTION_UP in onTouch, as the after-sale menu does.
		manual.onTouch(manual.findViewById(R.id.site_layout_normal_question), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		SiteCommonQuestionActivity questions = open(SiteCommonQuestionActivity.class, next(manual));
		questions.findViewById(R.id.site_common_question_layout1).performClick();
		SiteCommonSenceTrickActivity trick = open(SiteCommonSenceTrickActivity.class, next(questions));
		assertEquals("http://m.store.example/api/service_node/mobile_use_help.html",
				shadowOf((WebView) trick.findViewById(R.id.site_common_sence_trick_webview)).getLastLoadedUrl());
		// The questions screen stays usable after each child opens; every click queues a new
		// intent, which next() takes in turn.
		questions.findViewById(R.id.site_common_question_button2).performClick();
		SiteLoadingInstallActivity install = open(SiteLoadingInstallActivity.class, next(questions));
		install.findViewById(R.id.site_loading_install_btn).performClick();
		assertEquals(SiteLoadingInstallMustKnowActivity.class.getName(), next(install).getComponent().getClassName());
		questions.findViewById(R.id.site_common_question_layout5).performClick();
		SiteSoftWareInstallActivity net = open(SiteSoftWareInstallActivity.class, next(questions));
		assertEquals("http://m.store.example/android/3g_experience/net_method.html",
				shadowOf((WebView) net.findViewById(R.id.site_coach_web_webview)).getLastLoadedUrl());
	}

	/** 3G experience: recommended phones open their detail; the apps tab has its own list. */
	@Test
	public void experiencePhonesAndApps() throws Exception {
		SiteExperienceActivity experience = start(SiteExperienceActivity.class, null);
		idleUntil(() -> experience.listView.getAdapter() != null);
		assertEquals(2, experience.listView.getAdapter().getCount());
		clickRow(experience.listView, 0);
		assertEquals("100005", next(experience).getStringExtra("goodsId"));

		experience.findViewById(R.id.site_exp_bus).performClick();
		// The bus tab swaps the adapter of the same list synchronously, with no wait needed.
		assertEquals(11, experience.listView.getAdapter().getCount());
		clickRow(experience.listView, 0);
		Intent app = next(experience);
		assertEquals(TianyiProfessionActivity.class.getName(), app.getComponent().getClassName());
		assertEquals(0, app.getIntExtra("type", -1));
	}

	@Test
	public void noRecommendedPhonesSaysSo() throws Exception {
		// The goods groups are emptied before the screen asks for them, so the list gets its
		// placeholder row.
		TestBackend.start().data().clear("goodsGroups");
		SiteExperienceActivity experience = start(SiteExperienceActivity.class, null);
		idleUntil(() -> experience.listView.getAdapter() != null);
		assertEquals("暂无推荐机型信息！", experience.listView.getAdapter().getItem(0));
		// The list is disabled so the placeholder row cannot be clicked as a phone.
		assertFalse(experience.listView.isEnabled());
	}
}
