/*
 * Reacts to taps on Umeng push notifications. Custom actions show a toast, while app launch and
 * URL opening defer to the SDK. Activity opening stores the message's s field as the push URL and
 * starts the activity named by its w field, passing that URL as the "url" extra.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bravavik.mobile.client.crash.AppLog;
import com.umeng.message.UmengNotificationClickHandler;

class PushNotificationClickHandler extends UmengNotificationClickHandler {
	final ExceptionApplication application;

	PushNotificationClickHandler(ExceptionApplication application) {
		this.application = application;
	}
	
	@Override
	public void dealWithCustomAction(Context context,
			com.umeng.message.a.a_2 msg) {
		Toast.makeText(context, msg.r, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void launchApp(Context context, com.umeng.message.a.a_2 msg) {
		super.launchApp(context, msg);
	}

	@Override
	public void openActivity(Context context, com.umeng.message.a.a_2 msg) {

		// 打开推送消息所指定的页面

		application.settings.setPushUrl(msg.s);
		Intent intent = null;

		// Only these two class names are mapped; for any other value intent stays null and
		// nothing is opened.
		if ("com.bravavik.mobile.client.activity.ConsultViewActivity"
				.equals(msg.w))
			intent = new Intent(application, ConsultViewActivity.class);
		else if ("com.bravavik.mobile.client.activity.ChildWebViewActivity"
				.equals(msg.w))
			intent = new Intent(application, ChildWebViewActivity.class);
		// The push URL is saved before this check, so it is kept even when no activity is opened.
		if (intent == null)
			return;

		// Starting an activity from the application context rather than from an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", msg.s);
		AppLog.debug("url01:" + msg.s);
		application.startActivity(intent);
	}

	@Override
	public void openUrl(Context context, com.umeng.message.a.a_2 msg) {
		super.openUrl(context, msg);
	}
}
