package com.bravavik.mobile.client.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bravavik.mobile.client.utils.NetworkUtil;

import java.lang.ref.SoftReference;
import java.net.URL;

// 下载一张图片，放入缓存后交给 handler
class ImageLoadTask implements Runnable {
	final Myty_rememActivity activity;
	final String url;
	final Handler handler;

	ImageLoadTask(Myty_rememActivity activity, String url, Handler handler) {
		this.activity = activity;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = null;
		try {
			drawable = NetworkUtil.loadDrawable(new URL(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a failed download nothing is cached and no message is sent, so the callback never
		// fires.
		if (drawable != null) {
			// A SoftReference lets the system reclaim cached drawables when memory runs low.
			activity.imageCache.put(url, new SoftReference<Drawable>(drawable));
			handler.sendMessage(handler.obtainMessage(0, drawable));
		}
	}
}
