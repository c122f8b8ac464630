/*
 * Sizes cache entries for BitmapMemoryCache, so the LRU limit counts bytes rather than entries.
 */
package com.bravavik.mobile.client.net.request;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizer extends LruCache<String, Bitmap>
{
	final BitmapMemoryCache owner;

	BitmapSizer(BitmapMemoryCache owner, int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap)
	{
		return this.sizeOfBitmap(key, bitmap);
	}

	protected int sizeOfBitmap(String url, Bitmap bitmap)
	{
		// Row stride times height is the bitmap's pixel storage in bytes, including any row
		// padding.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
