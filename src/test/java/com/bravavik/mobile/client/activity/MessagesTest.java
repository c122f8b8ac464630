package com.bravavik.mobile.client.activity;

import static com.bravavik.mobile.client.activity.NativeLoginTest.idleUntil;
import static com.bravavik.mobile.client.activity.NativeLoginTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.utils.TestBackend;
import com.bravavik.mobile.client.wxapi.WXEntryActivity;
import com.bravavik.mobile.client.yxapi.YXEntryActivity;

import backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My messages and their detail, expired offers, the error-report dialog, the share callbacks. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * Kept so the tests can read and check the backend's stored data after the screens act on it.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh backend for each test; tearDown stops it again.
		server = TestBackend.start();
		// Reset first so no cached user or data from another test survives into this one.
		NativeLoginTest.resetSession();
		// User 10001 goes straight into the session cache without a backend login; the screens
		// read it as "currentUser".
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId("10001");
		user.setUserName("test");
		session().putOverallcache("currentUser", user);
	}

	@After
	public void tearDown() {
		TestBackend.stop();
	}

	@Test
	public void messageListOpensTheDetailWhichMarksReadAndDeletesAfterConfirmation() throws Exception {
		MessageItemsActivity items = Robolectric.buildActivity(MessageItemsActivity.class).setup().get();
		// The adapter is set only once the backend answers, so it is null until then.
		idleUntil(() -> items.messageList.getAdapter() != null);
		assertEquals(2, items.messageList.getAdapter().getCount());
		// The click starts the detail activity; the started intent is captured rather than
		// launched, so the detail is built from it next.
		items.messageList.performItemClick(null, 0, 0);
		Intent open = shadowOf(items).getNextStartedActivity();
		assertEquals("订单已发货", open.getStringExtra("title"));

		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		// Marking the message read happens in the background after the detail opens; wait until
		// the stored readFlag becomes "1".
		idleUntil(() -> "1".equals(server.data().find("messages", "messageId", "1").get("readFlag").getAsString()));
		detail.findViewById(R.id.message_del).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除当前消息？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The activity finishes only after the delete completes, so the store is checked after
		// waiting for that.
		idleUntil(detail::isFinishing);
		assertNull(server.data().find("messages", "messageId", "1"));
	}

	@Test
	public void pastDueListsExpiredGroupBuysAndItsTabsFollowTheSwipes() throws Exception {
		PastDueMessageActivity past = Robolectric.buildActivity(PastDueMessageActivity.class).setup().get();
		idleUntil(() -> past.viewPager.getChildCount() > 0);
		assertEquals(4, past.viewPager.getAdapter().getCount());
		ListView tuans = (ListView) past.viewPager.getChildAt(0);
		assertTrue(((String) tuans.getAdapter().getItem(0)).startsWith("手机保护壳\n￥59.00"));
		// The button jumps the pager straight to page index 2, not to the next page.
		past.findViewById(R.id.past_due_message_button).performClick();
		assertEquals(2, past.viewPager.getCurrentItem());
		// After moving to page 1, the second colour bar must take the highlight colour.
		past.viewPager.setCurrentItem(1);
		assertEquals(past.ptButtonColor, ((android.graphics.drawable.ColorDrawable) past.colorBarTwo.getBackground()).getColor());
	}

	@Test
	public void errorDialogSendsTheErrorAsFeedbackAndItsRetryOpensTheWebHome() throws Exception {
		// The dialog activity is reached by this action; the "error" extra becomes the feedback
		// content.
		Intent crash = new Intent("bravavik.message.dialog").putExtra("error", "java.lang.IllegalStateException");
		MessageDialogAcitvity dialog = Robolectric.buildActivity(MessageDialogAcitvity.class, crash).setup().get();
		// The feedback is sent in the background when the dialog opens, so wait until the backend
		// has stored it.
		idleUntil(() -> server.data().find("feedbacks", "feedbackcontent", "java.lang.IllegalStateException") != null);
		// The feedback carries the session user's id, 10001.
		assertEquals("10001", server.data().find("feedbacks", "feedbacktype", "异常").get("userId").getAsString());
		dialog.findViewById(R.id.btn_retry).performClick();
		assertEquals(MainHomeActivity.class.getName(), resolve(shadowOf(dialog).getNextStartedActivity()));
	}

	@Test
	public void networkLossOpensTheErrorDialog() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network makes the device look offline to the receiver.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// The receiver runs on the main looper, so the broadcast is delivered only when the looper
		// idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MessageDialogAcitvity.class.getName(), resolve(shadowOf(app).getNextStartedActivity()));
	}

	/**
	 * Maps an intent to its activity class name through the manifest, so implicit intents without
	 * a component can be compared too.
	 */
	private static String resolve(Intent intent) {
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void shareCallbackScreensClose() {
		// Both share callback screens end themselves during setup.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class).setup().get().isFinishing());
	}
}
