package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bravavik.mobile.client.async.Asynchronous;

/**
 * 图片下载完成后的处理（在主线程）：
 * 订单记录页 ImageLoadTask 发来的图片交给 ImageCallback；
 * 购机赠品页的图片显示在请求它的 ImageView 上。
 */
class ImageLoadCallback extends Handler implements Asynchronous.ImageCb {
	private ImageCallback callback;
	private ImageView imageView;

	/**
	 * Each constructor sets only one target and leaves the other null, so only the matching
	 * callback path acts.
	 */
	ImageLoadCallback(Myty_rememActivity activity, ImageCallback callback) {
		this.callback = callback;
	}

	ImageLoadCallback(ShopPhoneGiftActivity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (callback != null) {
			// msg.obj must be a Drawable, as ImageLoadTask sends it.
			callback.imageLoaded((Drawable) msg.obj);
		}
	}

	public void imagecb(Bitmap bitmap, String url) {
		// A null bitmap is skipped, so the view keeps whatever image it already shows.
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
