package com.bravavik.mobile.client.activity;

import android.widget.ImageView;

/**
 * 在主线程上显示缓存中的图片（页面的 currentBitmap）
 */
class ShowCachedImageRunnable implements Runnable {
	private final ShopPhoneGiftActivity activity;
	private final ImageView imageView;

	ShowCachedImageRunnable(ShopPhoneGiftActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public void run() {
		// Reads currentBitmap when the runnable runs, not when it is posted.
		imageView.setImageBitmap(activity.currentBitmap);
	}
}
