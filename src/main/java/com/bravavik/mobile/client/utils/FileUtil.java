package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 拍照文件的位置与路径转换
 */
public class FileUtil {

	/** 拍照保存的图片文件 */
	public static File getPhotoFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cdma" + File.separator + "PHOTO");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "photo.jpg");
	}

	public static Uri toUri(File file) {
		return Uri.fromFile(file);
	}

	/** file:// 地址的本地路径 */
	public static String getPath(Context context, Uri uri) {
		return uri.getPath();
	}
}
