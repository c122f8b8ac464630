package com.bravavik.mobile.client.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the campaign tests share: the logged-in member, waiting for tasks, the screen started next. */
final class CampaignScreens {

	/**
	 * Static helpers only; never instantiated.
	 */
	private CampaignScreens() {
	}

	/** A member of the backend's data logged in as the login screens leave it; null logs out. */
	static void login(String userId, String userName) {
		// Null logs out by removing the cached member; userName is ignored then.
		if (userId == null) {
			ClientController.getController().getContext().removeOverallcache("currentUser");
			return;
		}
		UserLoginResponseBody user = new UserLoginResponseBody();
		user.setUserId(userId);
		user.setUserName(userName);
		// Every member logged in through this helper gets the same mobile number.
		user.setUserMobile("13800000001");
		ClientController.getController().getContext().putOverallcache("currentUser", user);
	}

	/**
	 * Runs the main looper (tasks post their results there, delayed posts included: its clock moves
	 * with the waiting) until done, at most 10 s.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The wait is capped at 10 s. When time runs out the loop ends without failing, and the
		// caller's assertions report it.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// idleFor moves the looper clock 20 ms per pass, so delayed posts fall due; a plain
			// idle() runs only what is already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// A real sleep lets background threads make progress between passes.
			Thread.sleep(20);
		}
		// A final pass runs whatever the last finished task posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the activity starts, waiting for its tasks. */
	static Intent next(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so the one found is kept in the array;
		// calling it again would return the following one or null.
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last (an AlertDialog), or null. */
	static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as no dialog, so one left over from an earlier step cannot
		// satisfy a later check.
		return dialog instanceof AlertDialog && dialog.isShowing()
				? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
	}
}
