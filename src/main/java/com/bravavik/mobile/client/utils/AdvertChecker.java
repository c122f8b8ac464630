package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 广告图片的文件名与下载状态
 */
public class AdvertChecker {

	/** 图片地址的文件名（不含扩展名），作为本地保存的名字 */
	public static String getImageName(String url) {
		// ".../img/a1.png?v=2" gives "a1". dot > 0 leaves a name like ".png" whole.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** 与下载任务相同的位置：有SD卡时在下载目录，否则在机身 */
	public static boolean isImageDownloaded(Context context, String imageName) {
		String dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? AppPathUtil.getDownloadPath(context)
				: Environment.getDataDirectory() + "/data/" + AppPathUtil.getPackageName(context) + "/cdma/DOWNLOAD";
		// Always looks for a .png file, whatever extension the image URL had.
		return new File(dir, imageName + ".png").exists();
	}

	public static boolean isAvailable(Context context, String imageName) {
		return isImageDownloaded(context, imageName);
	}
}
