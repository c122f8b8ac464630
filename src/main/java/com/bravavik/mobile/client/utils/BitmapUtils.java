package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 图片的读取与回收
 */
public class BitmapUtils {

	/**
	 * 回收图片，null 或已回收的图片不处理
	 */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		recycle(bitmap);
	}

	/**
	 * 回收缓存中的所有图片并清空缓存
	 */
	public static void recyleMap(Map<String, Bitmap> bitmaps) {
		if (bitmaps == null) {
			return;
		}
		for (Bitmap bitmap : bitmaps.values()) {
			recycle(bitmap);
		}
		// The map is cleared after recycling, so no recycled bitmap stays reachable through it.
		// Callers must no longer draw any of them.
		bitmaps.clear();
	}

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 以最省内存的方式读取本地资源的图片（RGB_565，可回收）
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// inPurgeable and inInputShareable are ignored from Android 5.0 on.
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// Returns null when the data cannot be decoded. The stream is closed either way.
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
