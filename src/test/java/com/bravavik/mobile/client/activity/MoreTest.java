/*
 * Robolectric tests of the More screen and its routes against a local test backend. They cover its
 * list rows, help pages, advice upload, a broken update download, logout, the push switch, the
 * staff entry, partner apps and the exit routes. logIn makes a real backend login through
 * UserService and caches the user as the app does. loggedInAtServer reads the backend's private
 * sessions map by reflection to see whether a user id still has a session. Route, next-intent and
 * polling helpers come from NativeHomeTest and StartTest.
 */
package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ReceivePushService;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.staff.activity.StaffIndexHomeActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** More (route /more), its help pages (/more/help), the advice file upload and the exit (/more/exit, /index/exitApp). */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Logs the test user in at the backend and keeps it as the app does after a login. */
	static UserLoginResponseBody logIn() {
		UserLoginResponseBody user = new UserService().userOtherLogin("test", "123456", "",
				new ArrayList<Parameter>(), RuntimeEnvironment.getApplication());
		// Fails the calling test at once if the backend refuses the login.
		assertEquals("true", user.getReturnVal());
		// Uses the putOverallcache overload that also takes the application context.
		ClientController.getController().getContext().putOverallcache("currentUser", user,
				RuntimeEnvironment.getApplication());
		return user;
	}

	@SuppressWarnings("unchecked")
	static boolean loggedInAtServer(BackendServer server, String userId) {
		try {
			// sessions is private in backend.Data and maps sessions to user ids, so a user counts
			// as logged in while any session maps to its id.
			Field f = backend.Data.class.getDeclaredField("sessions");
			f.setAccessible(true);
			return ((Map<String, String>) f.get(server.data())).containsValue(userId);
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field ends the test with an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void moreRouteRowsOpenHelpFeedbackAboutAndExit() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
				NativeHomeTest.route("/more", MoreActivity.class)).setup().get();
		ListView list = (ListView) more.findViewById(R.id.gridView1);
		// Five rows: help, feedback and about at 0 to 2, update check at 3 and exit at 4.
		assertEquals(5, list.getAdapter().getCount());
		Class<?>[] screens = { More_Help.class, FeedBackActivity.class, AboutActivity.class };
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(null, i, i);
			// Each of the first three rows starts its screen directly.
			assertEquals(screens[i].getName(), NativeHomeTest.next(more).getComponent().getClassName());
		}
		NativeHomeTest.route("/more/advice", FeedBackActivity.class);
		NativeHomeTest.route("/more/about", AboutActivity.class);
		list.performItemClick(null, 4, 4);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming exit ends the process; ShadowProcess records the kill instead of stopping the
		// test JVM.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aMembersAdviceFileIsUploadedAndAnUnknownMembersRefused() throws Exception {
		java.io.File file = java.io.File.createTempFile("advice", ".txt");
		file.deleteOnExit();
		java.nio.file.Files.write(file.toPath(), "屏幕太暗".getBytes("UTF-8"));
		// One-element array so the lambda can write the flag the upload reports.
		boolean[] reported = new boolean[1];
		// upLoad returns the same outcome it reports to the callback: true for member 10001, whose
		// advice the backend stores with its memberId.
		assertTrue(ClientController.getController().getService().upLoad(file.getPath(), "10001", flag -> reported[0] = flag));
		assertTrue(reported[0]);
		assertEquals("10001", server.data().list("userAdvices").get(0).getAsJsonObject().get("memberId").getAsString());
		// Member 99999 is unknown to the backend, so both the return value and the callback give
		// false.
		assertFalse(ClientController.getController().getService().upLoad(file.getPath(), "99999", flag -> reported[0] = flag));
		assertFalse(reported[0]);
	}

	@Test
	public void anUpdateWhoseDownloadBreaksOffOffersARetry() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
				NativeHomeTest.route("/more", MoreActivity.class)).setup().get();
		((ListView) more.findViewById(R.id.gridView1)).performItemClick(null, 3, 3);
		StartTest.idleUntil(() -> "软件更新".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog versions = ShadowAlertDialog.getLatestAlertDialog();
		// Stopping the backend before confirming makes the download fail, which brings up the
		// retry dialog titled 下载中断.
		TestBackend.stop();
		versions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.idleUntil(() -> "下载中断".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals("下载中断", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void logoutNeedsALoggedInUserAndSendsUserLogout() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// With no user cached, confirming logout only shows a toast.
		more.findViewById(R.id.more_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前没有帐号登录，无法退出。", ShadowToast.getTextOfLatestToast());

		UserLoginResponseBody user = logIn();
		// Before logout the backend holds a session for the user.
		assertTrue(loggedInAtServer(server, user.getUserId()));
		more.findViewById(R.id.more_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logout finishes later, so the test waits until both the backend session and the cached
		// currentUser are gone.
		StartTest.idleUntil(() -> !loggedInAtServer(server, user.getUserId())
				&& ClientController.getController().getContext().getOverallcache().get("currentUser") == null);
		assertFalse(loggedInAtServer(server, user.getUserId()));
		assertNull(ClientController.getController().getContext().getOverallcache().get("currentUser"));
		// Logout also turns auto-login off in the hicdmatemp preferences.
		assertEquals("false", more.getSharedPreferences("hicdmatemp", 0).getString("isAutoLogin", ""));
	}

	@Test
	public void pushSwitchStaffEntryAndPartnerApps() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The push row toggles the switch preference. Turning it on starts ReceivePushService in
		// app mode, and turning it off starts a service intent with a stop action.
		more.findViewById(R.id.more_push).performClick();
		assertEquals("on", more.getSharedPreferences("ReceivePushService", 0).getString("switch", ""));
		Intent start = app.getNextStartedService();
		assertEquals(ReceivePushService.class.getName(), start.getComponent().getClassName());
		assertEquals(ReceivePushService.EXECUTE_MODE_APP, start.getIntExtra("executeMode", 0));
		more.findViewById(R.id.more_push).performClick();
		assertEquals("off", more.getSharedPreferences("ReceivePushService", 0).getString("switch", ""));
		assertEquals("com.aaaa.aaaaa.Stop", app.getNextStartedService().getAction());

		// With no clerk logged in, the staff entry opens LoginActivity with clerk set to true.
		more.findViewById(R.id.more_staff).performClick();
		Intent login = NativeHomeTest.next(more);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("clerk", false));
		// a clerk logs in there; the entry then opens the staff home
		LoginActivity clerk = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) clerk.findViewById(R.id.login_edit_account)).setText("wang_01");
		((EditText) clerk.findViewById(R.id.login_edit_pwd)).setText("888888");
		clerk.findViewById(R.id.login_btn_login).performClick();
		// The login screen finishes itself after a successful clerk login, so isFinishing marks
		// when it is done.
		StartTest.idleUntil(clerk::isFinishing);
		more.findViewById(R.id.more_staff).performClick();
		assertEquals(StaffIndexHomeActivity.class.getName(), NativeHomeTest.next(more).getComponent().getClassName());

		more.findViewById(R.id.more_apps).performClick();
		// Partner apps open in a popup whose grid holds nine entries; entry 2 opens a web page
		// through ACTION_VIEW.
		PopupWindow pop = app.getLatestPopupWindow();
		GridView apps = (GridView) pop.getContentView().findViewById(R.id.more_apps_grid);
		assertEquals(9, apps.getAdapter().getCount());
		apps.performItemClick(null, 2, 2);
		Intent page = NativeHomeTest.next(more);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("http://wapread.189.cn/"), page.getData());
	}

	@Test
	public void helpRouteListsTopicsDialsAndShowsAnswers() {
		More_Help help = Robolectric.buildActivity(More_Help.class,
				NativeHomeTest.route("/more/help", More_Help.class)).setup().get();
		ListView list = (ListView) help.findViewById(R.id.more_help_list);
		// Of the 26 help rows, row 2 opens nothing, row 24 starts a dial intent and row 3 opens
		// its answer page.
		assertEquals(26, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		assertNull(NativeHomeTest.next(help));
		list.performItemClick(null, 24, 24);
		Intent dial = NativeHomeTest.next(help);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000123456"), dial.getData());

		list.performItemClick(null, 3, 3);
		Intent answer = NativeHomeTest.next(help);
		assertEquals(More_Help_finish.class.getName(), answer.getComponent().getClassName());
		More_Help_finish page = Robolectric.buildActivity(More_Help_finish.class, answer).setup().get();
		assertTrue(((TextView) page.findViewById(R.id.more_help_finish_txt)).getText().toString().startsWith("如何注册"));

		// Started with no extra, the answer page takes its topic from HELPNUM in the shared
		// moredata map; 100 shows the registration agreement.
		ClientController.getController().getContext().getMoredata().put("HELPNUM", 100);
		More_Help_finish protocol = Robolectric.buildActivity(More_Help_finish.class).setup().get();
		assertEquals("注册协议", ((TextView) protocol.findViewById(R.id.more_help_finish_title_txt)).getText().toString());
	}

	@Test
	public void exitRoutesSendLogoutThenEndTheApp() throws Exception {
		// Both exit routes are registered before the activity is built.
		NativeHomeTest.route("/index/exitApp", ExitMain.class);
		UserLoginResponseBody user = logIn();
		// Only create runs, and by its end the user's backend session is gone and the process kill
		// is recorded.
		Robolectric.buildActivity(ExitMain.class, NativeHomeTest.route("/more/exit", ExitMain.class)).create();
		assertFalse(loggedInAtServer(server, user.getUserId()));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
