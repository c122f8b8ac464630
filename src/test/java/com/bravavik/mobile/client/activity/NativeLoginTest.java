/*
 * Drives the login, registration, password-change, pay-wallet and QQ sign-in screens under
 * Robolectric against a backend started for each test, then checks the user that the
 * ClientController session caches under "currentUser". setUp starts the backend and clears the
 * static controller and its caches, so no user carries over between tests; tearDown stops the
 * backend. Screens are reached by resolving intents through the manifest. Asynchronous replies are
 * awaited by idleUntil, which runs the main looper until a condition holds or ten seconds pass.
 * sim() fakes a SIM on the shadow TelephonyManager for the number-based login paths.
 */
package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.payment.service.UDBService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.MobileNumUtils;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.utils.UserLoginHistoryUtils;
import com.bravavik.mobile.client.widget.JavaScriptInterface;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Native login (route /more/login, action bravavik.login), registration, password change, pay-wallet and third-party login;
 * the automatic login of the first native home, the SIM's number (IMSI) and the pay splashes' line-number login.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLoginTest {
	/**
	 * Handle to this test's backend; the registration and password-change tests read its records
	 * through data() to see what the screens sent.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// Clears the session before any screen is built, so a user logged in by an earlier test in
		// the same JVM cannot satisfy a later currentUser() check.
		resetSession();
	}

	/** Forgets the session of an earlier test (the controller and the caches it keeps statically). */
	static void resetSession() throws ReflectiveOperationException {
		// Nulls the private static controller field by reflection, dropping the earlier
		// controller. session() then reaches the two caches through whatever getController()
		// returns, and those caches are cleared too because they are kept statically.
		Field f = ClientController.class.getDeclaredField("controller");
		f.setAccessible(true);
		f.set(null, null);
		session().getOverallcache().clear();
		session().getMembercenter().clear();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	/** The activity the intent resolves to through the manifest, as the system would start it. */
	static Intent resolve(Intent intent, Class<?> expected) {
		// Asks the package manager which activity the manifest maps the intent to, and fails
		// unless it is the expected class; the same intent is returned so callers can build the
		// activity from it.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(expected.getName(), info.activityInfo.name);
		return intent;
	}

	static Intent route(String path, Class<?> expected) {
		return resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("m://home.com" + path)), expected);
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls the condition and runs the main looper's queued work between checks, so callbacks
		// posted by background workers get delivered; the 20 ms sleep gives those workers time.
		// After 10000 ms the final assertTrue fails the test instead of letting it hang.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static ClientContext session() {
		return ClientController.getController().getContext();
	}

	static UserLoginResponseBody currentUser() {
		// Null when nobody is logged in; the cast assumes the cache holds a UserLoginResponseBody
		// under this key.
		return (UserLoginResponseBody) session().getOverallcache("currentUser");
	}

	private static LoginActivity login(Intent intent, String account, String password) {
		// Sets the screen up (create, start, resume) from the intent, then types the account and
		// password without pressing login.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_edit_account)).setText(account);
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
		return login;
	}

	@Test
	public void loginRouteLogsInRemembersAndEveryScreenSeesTheUser() throws Exception {
		// The custom action must resolve to the same screen as the route.
		resolve(new Intent("bravavik.login"), LoginActivity.class);
		LoginActivity login = login(route("/more/login", LoginActivity.class), "test", "123456");
		CheckBox remember = (CheckBox) login.findViewById(R.id.login_cb_savepwd);
		CheckBox auto = (CheckBox) login.findViewById(R.id.login_cb_zidong);
		// Ticking auto-login must tick remember-password as well, which the next assert checks.
		auto.performClick();
		assertTrue(remember.isChecked());
		login.findViewById(R.id.login_btn_login).performClick();
		// Login replies asynchronously; the screen finishing is taken as the sign of success.
		idleUntil(login::isFinishing);

		assertEquals("10001", currentUser().getUserId());
		// With the in-memory cache emptied, the lookup that takes the activity must still find
		// user 10001, so the login is kept somewhere besides this map.
		session().getOverallcache().clear();
		assertEquals("10001", ((UserLoginResponseBody) session().getOverallcache("currentUser", login)).getUserId());
		assertArrayEquals(new String[] { "test", "123456" },
				new UserLoginHistoryUtils(login).getLastPair(UserLoginHistoryUtils.USER_IDENTITY_NORMAL));
		// The auto-login choice is stored as the string "true" under isAutoLogin in the hicdmatemp
		// preferences.
		assertEquals("true", login.getSharedPreferences("hicdmatemp", 0).getString("isAutoLogin", ""));

		// A second login screen built with no intent must prefill the remembered account and
		// password and the auto-login tick.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("test", ((EditText) again.findViewById(R.id.login_edit_account)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.login_edit_pwd)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.login_cb_zidong)).isChecked());
		((CheckBox) again.findViewById(R.id.login_cb_savepwd)).performClick();
		// Unticking remember-password also unticks auto-login, the reverse of the link checked
		// above.
		assertFalse(((CheckBox) again.findViewById(R.id.login_cb_zidong)).isChecked());

		// a new run: nobody in memory; the first native home after the start logs the remembered user in
		resetSession();
		// LoadingActivity is set up first, as on a real start, before the home route is opened.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		NativeHomeTest.openHome(route("/index", HomeActivity116.class));
		// The home logs in asynchronously, so the test waits until the remembered user 10001 is in
		// the session.
		idleUntil(() -> currentUser() != null && "10001".equals(currentUser().getUserId()));
	}

	/** The SIM of user 10003 of the backend data: its IMSI, and on a CDMA network its line number. */
	private static void sim() {
		// Reading the subscriber id and line number needs READ_PHONE_STATE, so the permission is
		// granted before the shadow values are set.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSubscriberId("460030000000003");
		// CDMA is set because the line number is only meant to count on a CDMA network.
		sim.setNetworkType(TelephonyManager.NETWORK_TYPE_CDMA);
		sim.setLine1Number("13300000003");
	}

	@Test
	public void firstNativeHomeWithNoRememberedUserSignsInTheSimsNumber() throws Exception {
		// After the reset in setUp nobody is remembered, so the home must fall back to the SIM and
		// log in user 10003.
		sim();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		NativeHomeTest.openHome(route("/index", HomeActivity116.class));
		idleUntil(() -> currentUser() != null && "10003".equals(currentUser().getUserId()));
	}

	@Test
	public void udbGivesTheNumberOfTheSimsImsi() {
		// The UDB service maps the IMSI that sim() sets to that SIM's line number.
		assertEquals("13300000003", new UDBService().queryMDNByIMSI("460030000000003").getMDN());
	}

	@Test
	public void aNewSimGetsItsOwnNumberInPlaceOfTheOneKeptForTheOldSim() {
		sim();
		// Stores a number paired with another IMSI; since the SIM's IMSI differs, the lookup must
		// give 13300000003 and not the stored 13300000001.
		RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0).edit()
				.putString("mobileNo", "13300000001").putString("imsi", "460030000000001").commit();
		assertEquals("13300000003", new MobileNumUtils(RuntimeEnvironment.getApplication()).getUserMobileNum());
	}

	@Test
	public void paySplashesLogTheLineNumbersUserIn() throws Exception {
		sim();
		// Both payment splash classes are checked with the same SIM; the session is reset for each
		// so the second cannot pass on the first one's login.
		for (Class<? extends Activity> splash : Arrays.asList(MobilePaymentActivity.class, MobilePaymenttActivity.class)) {
			resetSession();
			// Only create() is run, so the login has to be started from onCreate.
			Robolectric.buildActivity(splash).create();
			idleUntil(() -> currentUser() != null);
			assertEquals("10003", currentUser().getUserId());
		}
	}

	@Test
	public void emptyFieldsAndRefusedLoginsGetTheirMessages() throws Exception {
		// With both fields empty, pressing login sets an error on the account field; once the
		// account is filled, the next press sets one on the password field.
		LoginActivity login = login(new Intent("bravavik.login"), "", "");
		EditText account = (EditText) login.findViewById(R.id.login_edit_account);
		EditText password = (EditText) login.findViewById(R.id.login_edit_pwd);
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("请输入用户名", account.getError().toString());
		account.setText("test");
		// Typing into the account field clears its error.
		assertNull(account.getError());
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("请输入密码", password.getError().toString());

		// A wrong password and then an unknown user are each answered with a toast, awaited by its
		// text; neither logs anyone in or finishes the screen.
		password.setText("wrong");
		login.findViewById(R.id.login_btn_login).performClick();
		idleUntil(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		account.setText("nobody");
		login.findViewById(R.id.login_btn_login).performClick();
		idleUntil(() -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(currentUser());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerRouteRegistersAndLogsIn() throws Exception {
		// Fills the email, phone number and the same password twice, then submits.
		RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
				route("/more/register", RegistrationActivity.class)).setup().get();
		((EditText) reg.findViewById(R.id.registartion_inputemail)).setText("new@example.com");
		((EditText) reg.findViewById(R.id.registartion_userinfo)).setText("13300000009");
		((EditText) reg.findViewById(R.id.registration_password)).setText("abcdef");
		((EditText) reg.findViewById(R.id.registration_repassword)).setText("abcdef");
		reg.findViewById(R.id.registartion_button).performClick();
		idleUntil(() -> currentUser() != null);
		// The registered user's name is the phone number entered, not the email.
		assertEquals("13300000009", currentUser().getUserName());
		// The backend must now hold a users record with the entered email.
		assertNotNull(server.data().find("users", "userEmail", "new@example.com"));
		// The screen finishes after registering.
		idleUntil(reg::isFinishing);
		// the worker that registered ends once its Toast is posted
		idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
				.anyMatch(f -> f.getClassName().startsWith(RegistrationActivity.class.getName() + "$"))));
	}

	@Test
	public void changePasswordRouteNeedsTheOldPassword() throws Exception {
		// Puts user 10001 straight into the session, without logging in, because the
		// change-password screen works on the current user.
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId("10001");
		user.setUserName("test");
		session().putOverallcache("currentUser", user);
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
				route("/more/updatePassword", ChangePwdActivity.class)).setup().get();
		((EditText) change.findViewById(R.id.old_pwd)).setText("000000");
		((EditText) change.findViewById(R.id.new_pwd)).setText("abcdef");
		((EditText) change.findViewById(R.id.renew_pwd)).setText("abcdef");
		// First try uses a wrong old password and expects the failure toast; the second uses the
		// backend's password 123456 and must store abcdef.
		change.findViewById(R.id.confirmchange).performClick();
		idleUntil(() -> "原始密码错误,修改失败".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) change.findViewById(R.id.old_pwd)).setText("123456");
		change.findViewById(R.id.confirmchange).performClick();
		idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the stored password straight from the backend's users data.
		assertEquals("abcdef", server.data().find("users", "userId", "10001").get("userPassword").getAsString());
	}

	@Test
	public void payWalletLoginOpensTheCategories() throws Exception {
		// The wallet login is given only a phone number, which must log in user 10002.
		UserYZFLoginActivity yzf = Robolectric.buildActivity(UserYZFLoginActivity.class).setup().get();
		((EditText) yzf.findViewById(R.id.userYZFLogin_account)).setText("13900000002");
		yzf.findViewById(R.id.userYZFLogin_button_login).performClick();
		idleUntil(yzf::isFinishing);
		assertEquals("10002", currentUser().getUserId());
		// After logging in, the wallet screen starts the categories screen.
		assertEquals(ClassificationNewForHomeActivity.class.getName(),
				shadowOf(yzf).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qqLoginLoadsTheSignInPageWhoseAnswerLogsIn() throws Exception {
		// The menu screen the login was opened from (its cart count is refreshed after the login).
		Robolectric.buildActivity(MenuActivity.class).setup();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Tapping the QQ link starts OauthActivity; that intent is captured and used to build the
		// page.
		login.findViewById(R.id.login_txt_qq).performClick();
		Intent oauth = shadowOf(login).getNextStartedActivity();
		OauthActivity page = Robolectric.buildActivity(OauthActivity.class, oauth).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
		// The web view must have loaded the redirect page on the loopback host with this
		// methodTag.
		assertEquals("http://127.0.0.1/3rdapp/android/android_redirect.jsp?methodTag=121333", shadowOf(web).getLastLoadedUrl());

		// What the page's script hands the bridge after user.thirdPartyLogin.
		String reply = new String(new java.net.URL(server.getBaseUrl() + BackendServer.API_PATH
				+ "?method=user.thirdPartyLogin&fromType=qq&userName=qquser").openStream().readAllBytes(), "UTF-8");
		// The backend's thirdPartyLogin reply, fetched over HTTP above, is handed to the
		// JavaScript bridge with OAUTH_METHOD_TAG, as the page's script would; this logs the user
		// in and opens the home.
		new JavaScriptInterface(page).invokeAndroid(OauthActivity.OAUTH_METHOD_TAG, reply, "");
		// The user name is the fromType prefix joined to the QQ name.
		assertEquals("qq_qquser", currentUser().getUserName());
		assertEquals(HomeActivity116.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
