package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;

/**
 * 网络错误提示框：无网络、请求失败（重试 → 1，取消 → 0），检查更新的无网络、失败（确定 → 2）。
 * 可在任意线程调用，对话框在主线程弹出，回调也在主线程；同一时间只弹一个。
 */
public class ContextRunner {

	/** 上一个提示框已关闭 */
	public static boolean dismissed = true;

	/**
	 * The dialog shown last. Together with dismissed, it drops a new request while this one is
	 * still on screen.
	 */
	private static AlertDialog current;

	public static void showNetworkError(Context context, IntCallback callback) {
		show(context, "网络未连接，请检查网络设置", callback, true);
	}

	public static void showRequestError(Context context, IntCallback callback) {
		show(context, "网络连接超时，请稍后重试", callback, true);
	}

	public static void onNoNetwork(Context context, IntCallback callback) {
		show(context, "网络未连接，无法检查更新", callback, false);
	}

	public static void onRequestFailed(Context context, IntCallback callback) {
		show(context, "检查更新失败，请稍后重试", callback, false);
	}

	/**
	 * 当前页面还在运行，能弹出对话框。
	 */
	public static boolean canShowDialog(Context context) {
		if (!(context instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) context;
		return !activity.isFinishing() && !activity.isDestroyed();
	}

	private static void show(final Context context, final String message,
			final IntCallback callback, final boolean retry) {
		// Posting to the main looper lets any thread call this. The context is checked again when
		// the runnable runs, because the page may have finished by then.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!canShowDialog(context)) {
					Log.w("ContextRunner", message);
					return;
				}
				// Only one dialog at a time. A request that arrives while one is showing is
				// dropped, and its callback is never called.
				if (!dismissed && current != null && current.isShowing()) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage(message);
				// The dialog is not cancelable, so it closes only through one of its buttons.
				builder.setCancelable(false);
				if (retry) {
					builder.setPositiveButton("重试", new YesClickListener(callback));
					builder.setNegativeButton("取消", new NoClickListener(callback));
				} else {
					builder.setNeutralButton("确定", new NeutralClickListener(callback));
				}
				dismissed = false;
				current = builder.create();
				current.show();
			}
		});
		// 调用方为弹框准备的线程不再有事可做：让它的 Looper.loop() 结束
		Looper looper = Looper.myLooper();
		// The main looper and HandlerThread loopers keep running. Only a plain thread's own looper
		// is quit.
		if (looper != null && looper != Looper.getMainLooper()
				&& !(Thread.currentThread() instanceof HandlerThread)) {
			looper.quitSafely();
		}
	}
}
