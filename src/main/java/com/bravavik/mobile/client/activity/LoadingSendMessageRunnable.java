/*
 * Sends message code 1, which LoadingHandler turns into the next-screen launch; Message.obtain
 * reuses a pooled message instead of allocating a new one.
 */
package com.bravavik.mobile.client.activity;

import android.os.Message;

// 向加载页的 Handler 发送跳转消息
class LoadingSendMessageRunnable implements Runnable {
	final LoadingActivity activity;

	LoadingSendMessageRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = Message.obtain();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
