package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bravavik.mobile.client.async.Asynchronous;

// 参赛作品展示：作品图片下载后显示
class WorkImageCallback implements Asynchronous.ImageCb {
	private final PhotoContestWorkDisplayActivity activity;
	private final ImageView view;

	WorkImageCallback(PhotoContestWorkDisplayActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void imagecb(Bitmap bitmap, String url) {
		// A failed download gives null, and the view keeps whatever image it already shows.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
