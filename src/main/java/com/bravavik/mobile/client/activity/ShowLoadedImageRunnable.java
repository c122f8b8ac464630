package com.bravavik.mobile.client.activity;

import android.widget.ImageView;

/**
 * 在主线程上显示下载到的图片（页面的 currentBitmap）
 */
class ShowLoadedImageRunnable implements Runnable {
	private final ShopPhoneGiftActivity activity;
	private final ImageView imageView;

	ShowLoadedImageRunnable(ShopPhoneGiftActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public void run() {
		// Shows whichever bitmap is current when it runs, not when posted.
		imageView.setImageBitmap(activity.currentBitmap);
	}
}
