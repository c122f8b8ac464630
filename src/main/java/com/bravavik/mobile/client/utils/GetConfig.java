package com.bravavik.mobile.client.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用配置与通知
 */
public class GetConfig {

	/**
	 * 取消状态栏中的通知
	 */
	public static void cancelNotif(Context context, int notificationId) {
		// The id must match the one used when the notification was posted. Cancelling an id with
		// nothing showing does nothing.
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);
	}

	/**
	 * 应用的版本号，取不到时返回-1
	 */
	public static int getVerCode(Context context) {
		// versionCode as an int. DeviceInfo.getVersionCode gives the same value as text.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
