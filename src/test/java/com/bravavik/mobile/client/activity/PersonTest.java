package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.widget.CheckSwitchButton;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The person centre and the pages it opens: about, disclaimer, feedback, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Every test runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() throws Exception {
		TestBackend.stop();
	}

	/** The person centre as the home page's title bar opens it (m://person.com). */
	private PersonActivity person() {
		MainHomeActivity main = WebShellTest.home();
		main.findViewById(R.id.person_center_img).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		// Resolved through the package manager because the link names no component: this checks
		// that the manifest maps the link to the person centre.
		assertEquals(PersonActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.name);
		return Robolectric.buildActivity(PersonActivity.class, link).setup().get();
	}

	private static String title(android.app.Activity a, int include) {
		// Looked up inside the included title bar, since several includes share the same title
		// text id.
		return ((TextView) a.findViewById(include).findViewById(R.id.view_title_txt)).getText().toString();
	}

	@Test
	public void personCentreOpensAboutDisclaimerFeedbackAndGoesBackHome() throws Exception {
		PersonActivity person = person();
		assertEquals("当前版本：1.0", ((TextView) person.findViewById(R.id.person_version_txt)).getText().toString());
		assertEquals(View.VISIBLE, person.findViewById(R.id.person_login_btn).getVisibility());

		person.findViewById(R.id.about_layout).performClick();
		Intent about = shadowOf(person).getNextStartedActivity();
		assertEquals("关于我们", title(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.id.about_title));
		person.findViewById(R.id.statement_layout).performClick();
		Intent statement = shadowOf(person).getNextStartedActivity();
		assertEquals("免责声明", title(Robolectric.buildActivity(DisclaimerActivity.class, statement).setup().get(), R.id.disclaimer_title));
		person.findViewById(R.id.feedback_layout).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());

		person.findViewById(R.id.view_back_btn).performClick();
		assertEquals(MainHomeActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
		// Back starts the home page and finishes the person centre instead of just popping it.
		assertTrue(person.isFinishing());
	}

	@Test
	public void cacheSizeIsShownAndClearingEmptiesTheCache() throws Exception {
		PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
		PackageStats stats = new PackageStats(info.packageName);
		// 3 × 1024 × 1024 = 3145728 bytes, which the screen shows as "3.00MB".
		stats.dataSize = 3 * 1024 * 1024;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
		PersonActivity person = person();
		TextView size = (TextView) person.findViewById(R.id.person_clear_cache_txt);
		// The size is filled in asynchronously, so the text is empty until it arrives.
		StartTest.idleUntil(() -> size.getText().length() > 0);
		assertEquals("3.00MB", size.getText().toString());

		File cached = new File(person.getCacheDir(), "page.html");
		// Both calls must succeed, or the final check that the file is gone would pass without
		// ever having a file.
		assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 1000));
		person.findViewById(R.id.clear_cache_layout).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		// After clearing, the size line reads "0KB".
		assertEquals("0KB", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void pushSwitchTurnsThePushAgentOffAndOn() throws Exception {
		// The loading screen is created first, as on an app start, before the person centre reads
		// the push state.
		Robolectric.buildActivity(LoadingActivity.class).create();
		PersonActivity person = person();
		CheckSwitchButton push = (CheckSwitchButton) person.findViewById(R.id.mCheckSwitchButton);
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(PreferenceManager.getInstance(person).isSwitch());
		// With the switch off, a push message is not delivered.
		assertFalse(PushAgent.deliver(person, new a_2(a_2.OPEN_CUSTOM, "优惠", null, null)));
		push.performClick();
		assertTrue(PreferenceManager.getInstance(person).isSwitch());
		assertTrue(PushAgent.getInstance(person).isEnabled());
	}

	@Test
	public void updateCheckListsTheNewVersionsAndDownloadsThePackage() throws Exception {
		PersonActivity person = person();
		person.findViewById(R.id.check_update_layout).performClick();
		// Waits for the dialog that holds the version list, not for any earlier dialog.
		StartTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_list) != null);
		AlertDialog versions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本：1.2", ((TextView) versions.findViewById(R.id.update_title)).getText().toString());
		ListView details = (ListView) versions.findViewById(R.id.update_list);
		// Two newer versions are listed, the newest in the title and 1.1 as the second row.
		assertEquals(2, details.getAdapter().getCount());
		assertTrue(details.getAdapter().getItem(1).toString().startsWith("1.1："));

		versions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread; the install screen is started on the application,
		// not the activity.
		StartTest.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("bravavik-shop-1.2.apk", apk.getName());
		// 32 × 1024 = 32768 bytes, the full package the backend serves.
		assertEquals(32 * 1024, apk.length());
	}

	@Test
	public void updateCheckWhenUpToDateSaysSo() throws Exception {
		// With no versions on the server, the check finds nothing newer.
		server.data().clear("softwareVersions");
		PersonActivity person = person();
		person.findViewById(R.id.check_update_layout).performClick();
		StartTest.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutEndsTheWebSessionAndShowsTheLoginButton() throws Exception {
		JSONObject status = WebShellTest.loginStatus(server);
		// Logs in through the web page's script bridge, as the home page would.
		JSInterface.getInstance(WebShellTest.home()).setAppLoginStatus(status.toString());
		PersonActivity person = person();
		assertEquals("test", ((TextView) person.findViewById(R.id.person_login_user_txt)).getText().toString());

		person.findViewById(R.id.login_out_btn).performClick();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", PreferenceManager.getInstance(person).getStatus());
		assertEquals(View.VISIBLE, person.findViewById(R.id.person_login_btn).getVisibility());
		// The session id is cleared asynchronously after the logout request.
		StartTest.idleUntil(() -> PreferenceManager.getInstance(person).getSessionId() == null);
		// Asks the server with the old session id; the "not logged in" reply proves the server
		// ended the session, not only the app.
		URL check = new URL(server.getBaseUrl() + "/mobile/logintype/login_out.jsp?sessionId=" + status.getString("sessionId"));
		try (InputStream in = check.openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("您尚未登录"));
		}
	}

	@Test
	public void feedbackSendsTheChosenTypeAndContent() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((Spinner) feedback.findViewById(R.id.feed_spinner)).setSelection(2);
		((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("首页打开慢");
		((EditText) feedback.findViewById(R.id.feedback_contact_edit)).setText("13300000000");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		StartTest.idleUntil(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// Spinner position 2 is sent as its type text, 业务咨询, not as the index.
		JsonObject sent = server.data().list("feedbacks").get(0).getAsJsonObject();
		assertEquals("业务咨询", sent.get("feedbacktype").getAsString());
		assertEquals("首页打开慢", sent.get("feedbackcontent").getAsString());
		assertEquals("13300000000", sent.get("contact").getAsString());
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		// An empty feedback is refused before any request: the screen stays and nothing is stored.
		assertTrue(server.data().list("feedbacks").isEmpty());
	}
}
