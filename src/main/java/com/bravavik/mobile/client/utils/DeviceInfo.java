package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用的版本名与版本号
 */
public class DeviceInfo {

	public static String getVersionName(Context context) {
		return AppPathUtil.getVersionName(context);
	}

	/**
	 * Returned as text. It is an empty string when the package can't be found, not -1 as in
	 * GetConfig.getVerCode.
	 */
	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
