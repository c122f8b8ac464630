/*
 * Runs on the main thread for a custom push message. It reports the message as clicked to Umeng's
 * UTrack using the application context, then shows the message's r field in a long toast.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;

class PushMessageToastRunnable implements Runnable {
	final PushMessageHandler handler;
	private final com.umeng.message.a.a_2 message;
	private final Context context;

	PushMessageToastRunnable(PushMessageHandler handler,
			com.umeng.message.a.a_2 message, Context context) {
		this.handler = handler;
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		// 自定义消息的点击统计
		UTrack.getInstance(
				handler.application.getApplicationContext())
				.trackMsgClick(message);
		Toast.makeText(context, message.r, Toast.LENGTH_LONG)
				.show();
	}
}
