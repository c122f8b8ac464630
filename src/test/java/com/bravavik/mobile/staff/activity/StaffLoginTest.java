package com.bravavik.mobile.staff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavik.mobile.client.activity.LoginStaffActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.utils.TestBackend;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Clerk login (LoginStaffActivity) and the staff menu (StaffIndexHomeActivity). */
@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest {
	/**
	 * The backend is started before every test and stopped after it. Each test talks to its own
	 * run of it.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Static session fields outlive a test within the same JVM, so they are cleared before
		// each test.
		resetSession();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** Forgets the in-memory session of an earlier test or before a restart (the process ends). */
	static void resetSession() throws ReflectiveOperationException {
		for (String name : new String[] { "com.bravavik.mobile.client.service.ClientController",
				"com.bravavik.mobile.client.service.ServiceController",
				"com.bravavik.mobile.client.service.ClientContext",
				"com.bravavik.mobile.client.service.AppCacheStore" }) {
			for (Field f : Class.forName(name).getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
						&& (f.getType() == f.getDeclaringClass() || f.getType() == SharedPreferences.class
						|| java.util.Map.class.isAssignableFrom(f.getType())
						|| java.util.List.class.isAssignableFrom(f.getType()))) {
					// The fields may be private, so they are made accessible before they are set.
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// A controller is obtained once more right after the clearing, so the test goes on with a
		// new one.
		ClientController.getController();
	}

	/**
	 * This polls for at most 10 s. Each round idles the main looper, so callbacks posted by
	 * background work run, then sleeps 20 ms to let that work progress. A timeout returns without
	 * failing, so callers must assert afterwards.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle after the condition holds runs whatever was posted in the same step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitToast(String text) throws InterruptedException {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// If the 10 s run out, this assert is what reports the missing toast.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Waits until the screen's loading dialog (HiCDMAProgressBarView) is gone. */
	static void waitLoaded() throws InterruptedException {
		// This is also true when no dialog was ever shown. It cannot tell "not shown yet" from
		// "already closed".
		idleUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d == null || !d.isShowing();
		});
	}

	/** Picks an entry of the latest single-choice dialog. */
	static void pick(int index) {
		// There is no null check: if no alert dialog has been shown, this throws. The position and
		// the id are both the index.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(null, index, index);
	}

	/** The intent the after-sale menu's staff entry (SiteSaleServiceStepOneActivity2) starts. */
	static Intent clerkLoginIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), LoginStaffActivity.class).putExtra("clerk", true);
	}

	/** Logs in on the clerk login screen; returns the screen it opens. */
	static Intent login(String name, String password) throws InterruptedException {
		LoginStaffActivity login = Robolectric.buildActivity(LoginStaffActivity.class, clerkLoginIntent()).setup().get();
		((EditText) login.findViewById(R.id.login_edit_account)).setText(name);
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		idleUntil(() -> login.isFinishing());
		return shadowOf(login).getNextStartedActivity();
	}

	static Intent next(Activity a) {
		// The started intents form a queue. Each call takes the next one off it and gives null
		// once it is empty.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void loginRefusesEmptyUnknownAndWrongThenOpensTheStaffMenu() throws Exception {
		LoginStaffActivity login = Robolectric.buildActivity(LoginStaffActivity.class, clerkLoginIntent()).setup().get();
		EditText name = login.findViewById(R.id.login_edit_account);
		EditText password = login.findViewById(R.id.login_edit_pwd);
		// Both fields are empty and only the account error is checked, so the account check comes
		// first.
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("请输入用户名", name.getError().toString());
		name.setText("wang_01");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("请输入密码", password.getError().toString());

		name.setText("nobody_09");
		password.setText("888888");
		login.findViewById(R.id.login_btn_login).performClick();
		// The unknown name and the wrong password are found by the backend, so the test waits for
		// the toast.
		waitToast("用户名不存在");
		name.setText("wang_01");
		password.setText("123");
		login.findViewById(R.id.login_btn_login).performClick();
		waitToast("密码不正确");

		password.setText("888888");
		((CheckBox) login.findViewById(R.id.login_cb_savepwd)).setChecked(true);
		login.findViewById(R.id.login_btn_login).performClick();
		idleUntil(() -> login.isFinishing());
		Intent home = next(login);
		assertEquals(StaffIndexHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("login", home.getStringExtra("fromWhere"));
		assertEquals("currentUserClerk", ClientController.getController().getContext().getOverallcache("currentUserIdentify"));

		// the same account again, taken from the remembered accounts
		LoginStaffActivity again = Robolectric.buildActivity(LoginStaffActivity.class, clerkLoginIntent()).setup().get();
		EditText againName = again.findViewById(R.id.login_edit_account);
		EditText againPassword = again.findViewById(R.id.login_edit_pwd);
		// The fields are cleared so that only the history pick can fill them.
		againName.setText("");
		againPassword.setText("");
		again.findViewById(R.id.ImageButton02).performClick();
		ListView history = again.findViewById(R.id.login_history_list);
		assertEquals(View.VISIBLE, history.getVisibility());
		// There is exactly one entry, the account saved just above.
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		assertEquals("wang_01", againName.getText().toString());
		assertEquals("888888", againPassword.getText().toString());
		assertEquals(View.GONE, history.getVisibility());
		again.findViewById(R.id.login_btn_login).performClick();
		// This is read right after the click, without idling. The refusal must therefore be shown
		// on the click itself.
		assertEquals("此帐号已经登录，无法再次登录。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clerkStaysKnownAfterARestart() throws Exception {
		login("wang_01", "888888");
		// This drops the in-memory session. Only what the data store saved to disk is left.
		resetSession();
		// the restart: ExceptionApplication.onCreate puts the saved login back
		ServiceController.getInstance().getDataStore().initialize(RuntimeEnvironment.getApplication());

		// This is built without an intent, so clerk status must come from the restored login, not
		// from extras.
		StaffIndexHomeActivity home = Robolectric.buildActivity(StaffIndexHomeActivity.class).setup().get();
		assertTrue(home.isClerk());
		assertEquals("wang", home.userName);
		assertEquals("S3001", home.staffID);
		home.findViewById(R.id.staff_index_center_report).performClick();
		assertEquals(StaffSaleReportedActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void staffMenuOpensItsFiveEntries() throws Exception {
		Intent intent = login("wang_01", "888888");
		StaffIndexHomeActivity home = Robolectric.buildActivity(StaffIndexHomeActivity.class, intent).setup().get();
		// The welcome toast is shown while the menu is being set up.
		assertEquals("欢迎店员：wang", ShadowToast.getTextOfLatestToast());
		int[] entries = { R.id.staff_index_center_report, R.id.staff_index_center_search, R.id.staff_index_center_train,
				R.id.staff_index_center_display, R.id.staff_index_center_help };
		Class<?>[] screens = { StaffSaleReportedActivity.class, SatffSaleInquiryActivity.class, StaffTrainActivity.class,
				StaffGradeShowActivity.class, StaffHelpActivity.class };
		// entries[i] must open screens[i]. The two arrays are paired by index.
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
		}
	}

	@Test
	public void aShopUserWhoIsNotAClerkGetsTheReloginDialog() throws Exception {
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId("10001");
		user.setUserName("test");
		// The user is put straight into the cache with an identity other than currentUserClerk,
		// with no login.
		ClientController.getController().getContext().putOverallcache("currentUser", user);
		ClientController.getController().getContext().putOverallcache("currentUserIdentify", "currentUserOther");

		StaffIndexHomeActivity home = Robolectric.buildActivity(StaffIndexHomeActivity.class).setup().get();
		assertFalse(home.isClerk());
		home.findViewById(R.id.staff_index_center_report).performClick();
		// For a non-clerk, no screen is started, only the dialog.
		assertEquals(null, next(home));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("当前用户身份不是店员或者没有用户登录，请重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This lets the button's click handler run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent relogin = next(home);
		assertEquals(LoginStaffActivity.class.getName(), relogin.getComponent().getClassName());
		assertTrue(relogin.getBooleanExtra("clerk", false));
	}
}
