package com.bravavik.mobile.client.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.http.ParameterUtils;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.utils.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login through UserService as the login screens call it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceLoginTest {
	private Activity activity;
	private ClientContext session;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		session = ClientController.getController(activity).getContext();
		// Dropping currentUser keeps a login from an earlier test out of this one.
		session.getOverallcache().remove("currentUser");
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	private UserLoginResponseBody login(String name, String password) {
		return new UserService().userOtherLogin(name, password, name, new ArrayList<Parameter>(), activity, null);
	}

	/** The value a request would carry after signing, or null. */
	private static String signed(String name) throws Exception {
		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("method", "userInfo.getOrdersList"));
		for (Parameter p : ParameterUtils.getRequiredParameter(params)) {
			if (p.getmName().equals(name)) {
				return p.getmValue();
			}
		}
		return null;
	}

	@Test
	public void rightPasswordGivesTheUserSeenBySessionAndSigningAndKeptOverARestart() throws Exception {
		UserLoginResponseBody user = login("test", "123456");
		// A null code means the login succeeded.
		assertNull(user.getCode());
		assertEquals("10001", user.getUserId());
		assertNotNull(user.getSessionKey());

		// what the login screen (UserOperateUtils) does with the answer
		session.putOverallcache("currentUser", user, activity);
		// The session and ServiceController share one cache, so both return the same instance.
		assertSame(user, session.getOverallcache("currentUser"));
		assertSame(user, ServiceController.getInstance().getCache().getUser("currentUser"));
		// Signing takes the session key from the cached user.
		assertEquals(user.getSessionKey(), signed("sessionkey"));
		assertNotNull(signed("reqParames"));
		assertNotNull(signed("sig"));

		// a restart: memory gone, the Application's start loads the saved user
		session.getOverallcache().clear();
		// With the cache empty, signing carries no session key.
		assertNull(signed("sessionkey"));
		ServiceController.getInstance().getDataStore().initialize(activity);
		// The restored user is a new object, so only its fields can be compared.
		UserLoginResponseBody restored = (UserLoginResponseBody) session.getOverallcache("currentUser");
		assertEquals("10001", restored.getUserId());
		assertEquals(user.getSessionKey(), signed("sessionkey"));
	}

	@Test
	public void wrongPasswordGivesCode56104() {
		// A wrong password and an unknown user give different codes.
		assertEquals("56104", login("test", "wrong").getCode());
	}

	@Test
	public void unknownUserGivesCode56103() {
		assertEquals("56103", login("nobody", "123456").getCode());
	}
}
