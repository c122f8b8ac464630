/*
 * Receives custom push messages from the Umeng SDK and reposts them to the main looper, where
 * PushMessageToastRunnable records the click and shows a toast.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;

class PushMessageHandler extends UmengMessageHandler {
	final ExceptionApplication application;

	PushMessageHandler(ExceptionApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context,
			final com.umeng.message.a.a_2 msg) {
		new Handler(application.getMainLooper())
				.post(new PushMessageToastRunnable(this, msg, context));
	}
}
