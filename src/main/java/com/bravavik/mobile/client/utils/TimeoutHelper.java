/*
 * Static helpers that start timeout work on new threads or on a shared Timer, and build a
 * three-button timeout dialog. The static timedOut flag and mainHandler are shared with worker
 * classes in this package, such as TimeoutWaiter, which resets and sets the flag and posts to the
 * handler.
 */
package com.bravavik.mobile.client.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import java.util.Timer;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class TimeoutHelper {
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_CONFIRM = 1;
	public static final int RESULT_RETRY = 2;
	static boolean timedOut = false;
	/**
	 * Created during class initialization, so it uses the Looper of whichever thread first loads
	 * this class.
	 */
	static final Handler mainHandler = new Handler();
	public static abstract interface TimeoutCallback {
		abstract void onResult(int res);
	}
	
	public static void showDialogAfterDelay(Context context, int seconds,
			TimeoutCallback callback) {
		new Thread(new TimeoutWaiter(context, seconds, callback)).start();
	}
	
	public static void abortGetOnTimeout(GetMethod method) {
		new Thread(new AbortGetTask(method)).start();
	}

	/**
	 * One Timer serves every call, so each scheduleTimeoutCheck adds another repeating task to its
	 * single background thread.
	 */
	static Timer timer = new Timer();
	public static void scheduleTimeoutCheck(TimeoutCallback callback) {
		// With zero delay and a 1000 ms period, the task runs at once and then about every second
		// until cancelled.
		timer.schedule(new CheckTimeoutTask (callback), 0, 1000);
	}

	public static void abortPostOnTimeout(PostMethod method) {
		new Thread(new AbortPostTask(method)).start();
	}
	
	public static void markTimedOut() {
		new Thread(new MarkTimedOutTask()).start();		
	}

	static void showTimeoutDialog(Context context, TimeoutCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("连接超时！");
		builder.setPositiveButton("确定", new ConfirmClickListener(callback));
		builder.setNegativeButton("取消", new CancelClickListener(callback));
		builder.setNeutralButton("重试", new RetryClickListener(callback));
		builder.create().show();
	}
	
}
