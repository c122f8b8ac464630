package com.bravavik.mobile.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the group-buy, auction, flash-sale, presale and notice tests share. */
final class PromoScreens {

	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private PromoScreens() {
	}

	/** The intent of an m://home.com link as the web home starts it, with the screen the manifest resolves it to. */
	static Intent route(String uri, Class<? extends Activity> expected) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(uri));
		// Matched against the manifest's intent filters. A null result means no screen declares
		// this uri.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no screen for " + uri, info);
		assertEquals(expected.getName(), info.activityInfo.name);
		// Keeps the parsed uri as data and names the resolved component, so the screen reads the
		// link as it would from the web home.
		return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start, resume and visible, so its first
		// requests are already sent.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A member of the backend's data logged in, as the login screens leave it; null logs out. */
	static void login(String userId, String userName) {
		if (userId == null) {
			// Removing the key leaves the screens with a guest, unlike storing a null user.
			ClientController.getController().getContext().removeOverallcache("currentUser");
			return;
		}
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId(userId);
		user.setUserName(userName);
		ClientController.getController().getContext().putOverallcache("currentUser", user);
	}

	/** Runs the main looper until done, failing when it is not done within 10 s. */
	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// The deadline is wall-clock time because background requests finish on their own threads.
		// idle() only runs tasks already queued on the main looper, and the sleep gives those
		// threads time.
		long end = System.currentTimeMillis() + 10000;
		boolean ok;
		// The condition is checked before each idle, so one already met returns at once. ok keeps
		// the last check, so a condition met just at the deadline still passes.
		while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("still waiting", ok);
	}

	/** The next screen the activity starts, waiting for its tasks. */
	static Intent next(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in the array for the lambda to
		// hand out.
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Lets the screens' one-second timers tick once. */
	static void tick() throws InterruptedException {
		// 1300 ms lets a 1000 ms timer fire once with 300 ms margin. idle() then runs what the
		// timer posted.
		Thread.sleep(1300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of a view of a list row. */
	static String rowText(ListView list, int position, int id) {
		// A null convertView makes the adapter build a fresh row, so no recycled view is read.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static boolean loaded(ListView list, int rows) {
		// A null adapter means the list has not loaded yet.
		return list.getAdapter() != null && list.getAdapter().getCount() == rows;
	}
}
