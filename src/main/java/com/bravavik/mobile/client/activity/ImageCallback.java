package com.bravavik.mobile.client.activity;

import android.graphics.drawable.Drawable;

// 图片加载完成
interface ImageCallback {
	/**
	 * Called from ImageLoadCallback.handleMessage with the drawable carried in the message.
	 */
	void imageLoaded(Drawable drawable);
}
