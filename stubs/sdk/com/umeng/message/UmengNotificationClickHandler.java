/* Stand-in for the closed push SDK in com.umeng.message (not on a public registry): only the members this app calls. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.a.a_2;

/** Handles a tap on a push notification; the app overrides the four actions. */
public class UmengNotificationClickHandler {

	/** Sends the tap to the action named by msg.afterOpen (unknown or null: launchApp). */
	public void handleMessage(Context context, a_2 msg) {
		String open = msg.afterOpen;
		if (a_2.OPEN_URL.equals(open)) {
			openUrl(context, msg);
		} else if (a_2.OPEN_ACTIVITY.equals(open)) {
			openActivity(context, msg);
		} else if (a_2.OPEN_CUSTOM.equals(open)) {
			dealWithCustomAction(context, msg);
		} else {
			launchApp(context, msg);
		}
	}

	/** Starts the app's launch activity, if it has one. */
	public void launchApp(Context context, a_2 msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Opens msg.s with ACTION_VIEW; an empty url does nothing. */
	public void openUrl(Context context, a_2 msg) {
		if (msg.s == null || msg.s.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.s.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the activity class named by msg.w inside this app; an empty name does nothing. */
	public void openActivity(Context context, a_2 msg) {
		if (msg.w == null || msg.w.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), msg.w.trim());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The app's own action; does nothing here. */
	public void dealWithCustomAction(Context context, a_2 msg) {
	}
}
