package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.CampaignScreens.dialogMessage;
import static com.bravavik.mobile.client.activity.CampaignScreens.idleUntil;
import static com.bravavik.mobile.client.activity.CampaignScreens.login;
import static com.bravavik.mobile.client.activity.CampaignScreens.next;
import static com.bravavik.mobile.client.activity.CampaignScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The campaign pages: the server-built DIY page, the recharge rank, the partner-apps hub, the app showcase, the SIM plan, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPagesTest {
	/**
	 * Kept so a test can edit the backend's data before a screen fetches it, as the tile-message
	 * test does.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// A backend is started before each test and stopped after it.
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		// Logs out first, so a member logged in by one test does not turn another test's login
		// prompt into a direct opening.
		login(null, null);
		TestBackend.stop();
	}

	/**
	 * Explicit intent on the test application, the way the program's own screens start these
	 * activities.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void theDiyPageIsBuiltFromTheServerAndATileOpensItsScreen() throws Exception {
		// as ChannelActivity116.openDiy starts it
		Intent open = intent(DiyActivity.class).putExtra("articleID", "202300").putExtra("actIDarray", "");
		// setup() drives the activity through create, start, resume and visible before the
		// assertions run.
		DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, open).setup().get();
		LinearLayout page = (LinearLayout) diy.findViewById(R.id.LinearLayout);
		// The page is filled by a background task, so its children appear only after the result is
		// posted on the main looper.
		idleUntil(() -> page.getChildCount() > 0);
		LinearLayout left = (LinearLayout) page.getChildAt(0).findViewById(R.id.LinearLayout_3);
		// In the backend's data for article 202300, the first group's left column holds three
		// tiles.
		assertEquals(3, left.getChildCount());
		left.getChildAt(0).findViewById(R.id.imageview).performClick();
		assertEquals(ZhijianzhengbaActivity.class.getName(), next(diy).getComponent().getClassName());
	}

	@Test
	public void aDiyTileWithAMessageOpensItsScreenOnlyOnceConfirmed() throws Exception {
		// Every tile of every group on this page gets the message, so whichever tile is clicked
		// has to ask first.
		for (JsonElement group : server.data().find("diyPages", "articleId", "202300").getAsJsonArray("group")) {
			for (JsonElement active : group.getAsJsonObject().getAsJsonArray("active")) {
				active.getAsJsonObject().addProperty("actMessage", "兑奖码请在活动页领取");
			}
		}
		Intent open = intent(DiyActivity.class).putExtra("articleID", "202300").putExtra("actIDarray", "");
		DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, open).setup().get();
		LinearLayout page = (LinearLayout) diy.findViewById(R.id.LinearLayout);
		idleUntil(() -> page.getChildCount() > 0);
		LinearLayout left = (LinearLayout) page.getChildAt(0).findViewById(R.id.LinearLayout_3);
		left.getChildAt(0).findViewById(R.id.imageview).performClick();
		assertEquals("兑奖码请在活动页领取", dialogMessage());
		// Nothing may start while the dialog is waiting for confirmation.
		assertNull(shadowOf(diy).getNextStartedActivity());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(ZhijianzhengbaActivity.class.getName(), next(diy).getComponent().getClassName());
		// Confirming starts the screen exactly once; a second start would show up here.
		assertNull(shadowOf(diy).getNextStartedActivity());
	}

	@Test
	public void theRechargeRankRotatesItsRowsAndRechargeNeedsALogin() throws Exception {
		ActivityForRecharge rank = Robolectric.buildActivity(ActivityForRecharge.class, intent(ActivityForRecharge.class))
				.setup().get();
		ListView rows = (ListView) rank.findViewById(R.id.show_recharge_listview);
		idleUntil(() -> rows.getAdapter() != null);
		// The backend's ranking has five rows.
		assertEquals(5, rows.getAdapter().getCount());
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("1、138****0001", rowText(row, R.id.user_name));
		assertEquals("充值2次", rowText(row, R.id.recharge_num));
		// The spaces around the date are part of the shown text, and the comparison is exact.
		assertEquals("   2013年06月15日   ", rowText(row, R.id.recharge_time));
		idleUntil(() -> text(rank, R.id.recharge_text_rule).length() > 0);
		assertTrue(text(rank, R.id.recharge_text_rule).startsWith("活动期间在本店充值"));

		// tearDown of the previous test logged out, so recharge asks for a login here instead of
		// opening.
		rank.findViewById(R.id.now_recharge_btn).performClick();
		assertEquals("手机充值，请登录", dialogMessage());
		login("10001", "test");
		rank.findViewById(R.id.now_recharge_btn).performClick();
		assertEquals(RechargeMainActivity.class.getName(), next(rank).getComponent().getClassName());
	}

	private static String rowText(android.view.View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theHubOpensTheShopScreensAndThePayClientWithTheAskedPhone() throws Exception {
		TianyiCloudActivity hub = Robolectric.buildActivity(TianyiCloudActivity.class, intent(TianyiCloudActivity.class))
				.setup().get();
		hub.findViewById(R.id.tianyi_cloud_bottom_shopping_ib).performClick();
		assertEquals(ChannelActivity116.class.getName(), next(hub).getComponent().getClassName());
		hub.findViewById(R.id.tianyi_cloud_bottom_classify_ib).performClick();
		assertEquals(ClassificationNewForHomeActivity.class.getName(), next(hub).getComponent().getClassName());
		hub.findViewById(R.id.tianyi_cloud_bottom_recharge_ib).performClick();
		// With nobody logged in, recharge in the hub also asks for a login.
		assertEquals("当前还没有登录客户端，我希望", dialogMessage());
		hub.findViewById(R.id.tianyi_cloud_more_ib).performClick();
		assertEquals("更多内容 敬请期待", ShadowToast.getTextOfLatestToast());

		// The pay button is tried with a package of this name present on the shadow package
		// manager.
		PackageInfo pay = new PackageInfo();
		pay.packageName = "com.tortabex.lmn.city.pay";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pay);
		hub.findViewById(R.id.tianyi_cloud_bottom_wec_ib).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.edtInput)).setText("13800000001");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent client = next(hub);
		// The component's package is asserted on its own, separately from the package installed
		// above.
		assertEquals("com.bestpay.lmn.pay", client.getComponent().getPackageName());
		assertEquals("13800000001", client.getStringExtra("mobile_num"));
		// Eight digits, a space, then a 24-hour time: hours 00 to 23, minutes and seconds 00 to
		// 59.
		assertTrue(client.getStringExtra("timestamp").matches("\\d{8} ([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d"));
		// The typed number is also saved under user_mobile_num in saveClientVariable.
		assertEquals("13800000001", new SharedPreferencesUtils("saveClientVariable", hub).getValue("user_mobile_num"));
	}

	@Test
	public void theShowcaseShowsItsAppAndOpensTheWapPageWhenItIsNotInstalled() throws Exception {
		// as SiteExperienceActivity starts it for 爱动漫
		TianyiProfessionActivity app = Robolectric.buildActivity(TianyiProfessionActivity.class,
				intent(TianyiProfessionActivity.class).putExtra("type", 3)).setup().get();
		// Type 3 selects this app in the showcase; its gallery holds three previews.
		assertEquals("爱动漫", text(app, R.id.profession_name));
		assertEquals(3, ((Gallery) app.findViewById(R.id.profession_preview_gallery)).getAdapter().getCount());
		app.findViewById(R.id.tianyi_profession_trynow).performClick();
		// The app is not installed here, so trying it opens its wap page with an ACTION_VIEW
		// intent.
		Intent wap = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wap.getAction());
		assertEquals("http://wapdm.189.cn/index.php", wap.getDataString());
	}

	@Test
	public void theSimPlanPageShowsThePlanAndSignInAsksAGuestToLogIn() throws Exception {
		// as Zero_Num_and_CardActivity starts it
		EnjoyThreeGActivity plan = Robolectric.buildActivity(EnjoyThreeGActivity.class,
				intent(EnjoyThreeGActivity.class).putExtra("chargesId", "P3001")).setup().get();
		// The plan details arrive from a task; the test waits on the title before reading any
		// field.
		idleUntil(() -> text(plan, R.id.package_title).length() > 0);
		assertEquals("天翼3G畅聊套餐 89元档", text(plan, R.id.package_title));
		assertEquals("月基本费：￥89", text(plan, R.id.basic_cost));
		assertEquals("业务赠送：来电显示、天翼手机报", text(plan, R.id.business_gifts_show));

		Sign_in_Activity signIn = Robolectric.buildActivity(Sign_in_Activity.class, intent(Sign_in_Activity.class))
				.setup().get();
		signIn.findViewById(R.id.sign_in).performClick();
		assertEquals("还未登录，是否现在登录？", dialogMessage());
		login("10001", "test");
		signIn.findViewById(R.id.sign_in).performClick();
		// For a logged-in member, sign-in finishes the screen instead of showing the dialog.
		assertTrue(signIn.isFinishing());
	}
}
