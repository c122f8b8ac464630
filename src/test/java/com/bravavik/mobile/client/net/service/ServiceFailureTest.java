package com.bravavik.mobile.client.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** How a service call reports a server error and a missing network to the screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFailureTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Starting the backend before the activity resets the singletons and points the settings
		// at it.
		TestBackend.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void listCallAnsweredWithAnErrorGivesOneElementWithCodeAndMsg() {
		// The backend refuses this call, yet the list still holds one element. That element
		// carries only code and msg, so callers must check getCode before reading any address
		// field.
		List<UserAddressInfo> list = new UserService().getUserAddressInfo("", "1", "10",
				new ArrayList<Parameter>(), activity, null);
		assertEquals(1, list.size());
		assertEquals("50002", list.get(0).getCode());
		assertEquals("请先登录", list.get(0).getMsg());
		assertNull(list.get(0).getAddressId());
	}

	@Test
	public void noNetworkShowsTheDialogWhoseRetryCallsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the service see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		final int[] flag = { -1 };
		// The call returns null at once; the outcome comes through the dialog and the callback.
		assertNull(new UserService().userOtherLogin("test", "123456", "test", new ArrayList<Parameter>(),
				activity, f -> flag[0] = f));

		AlertDialog dialog = null;
		// The dialog is posted to the main looper, so the looper is idled for up to 5 s until it
		// appears.
		for (long end = System.currentTimeMillis() + 5000; dialog == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			Thread.sleep(20);
		}
		assertNotNull(dialog);
		assertEquals("网络未连接，请检查网络设置", shadowOf(dialog).getMessage().toString());
		// The positive button passes APIService.RETRY to the callback.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(APIService.RETRY, flag[0]);
	}
}
