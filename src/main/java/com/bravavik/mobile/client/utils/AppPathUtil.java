package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 应用的下载与存储路径、包名和版本信息
 */
public class AppPathUtil {

	/** 外部存储上的下载目录：广告图片和安装包都存放在这里 */
	public static String getDownloadPath(Context context) {
		// The result of mkdirs is not checked, so the path is returned even if the directory could
		// not be made.
		File dir = new File(Environment.getExternalStorageDirectory(), "cdma" + File.separator + "DOWNLOAD");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	public static String getStoragePath(Context context) {
		return getDownloadPath(context);
	}

	public static String getSdCardPath(Context context) {
		return getDownloadPath(context);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives an empty string when the package info is not found.
			return "";
		}
	}

	public static boolean isHttpUrl(String url) {
		return url != null && url.startsWith("http://");
	}

	public static boolean isHttpsUrl(String url) {
		return url != null && url.startsWith("https://");
	}

	public static boolean isWebUrl(String url) {
		return isHttpUrl(url);
	}

	public static boolean isWebPath(String url) {
		return isHttpsUrl(url);
	}
}
