/*
 * In-memory image cache for Volley's ImageLoader, keyed by URL and backed by an LRU cache whose
 * budget is counted in bitmap bytes.
 */
package com.bravavik.mobile.client.net.request;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapMemoryCache implements ImageLoader.ImageCache
{
	private final LruCache<String, Bitmap> cache;

	public BitmapMemoryCache()
	{
		// 10 * 1024 * 1024 = 10,485,760 bytes. Since BitmapSizer weighs entries in bytes, two
		// 1000x1000 ARGB_8888 bitmaps (4,000,000 bytes each) fit, and a third evicts the least
		// recently used one.
		int maxSize = 10 * 1024 * 1024;
		cache = new BitmapSizer(this, maxSize);
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		cache.put(url, bitmap);
	}
}
