package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bravavik.mobile.client.async.Asynchronous;

// 晒屏大赛首页：作品图片下载后显示
class ContestImageCallback implements Asynchronous.ImageCb {
	private final PhotoContestHomeActivity activity;
	private final ImageView view;

	ContestImageCallback(PhotoContestHomeActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void imagecb(Bitmap bitmap, String url) {
		// A null bitmap leaves the view's current image unchanged.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
