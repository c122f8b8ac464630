/*
 * Receives a loaded bitmap together with the URL it came from.
 */
package com.bravavik.mobile.client.async;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void imageLoaded(Bitmap imageDrawable, String imageUrl);
}
