/* Stand-in for the image cache library in com.superbearman6.imagecachetatics (not on a public registry): only the members this app calls (the misspelt downlaodImage included). */
package com.superbearman6.imagecachetatics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A memory cache of downloaded images, one per name. downlaodImage answers from the cache; on a
 * miss it downloads, except on the main thread, where it returns null (callers then fetch again
 * from a background thread).
 */
public class ImageCacheManager {
	private static final Map<String, ImageCacheManager> MANAGERS = new HashMap<String, ImageCacheManager>();

	private final LruCache<String, Bitmap> cache;

	private ImageCacheManager() {
		int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/** The cache named name (mode is the library's cache kind; this stand-in only keeps memory). */
	public static synchronized ImageCacheManager getImageCacheService(Context context, int mode, String name) {
		ImageCacheManager manager = MANAGERS.get(name);
		if (manager == null) {
			manager = new ImageCacheManager();
			MANAGERS.put(name, manager);
		}
		return manager;
	}

	/** Upper bound of the cache in bytes. */
	public void setMax_Memory(long bytes) {
		cache.resize((int) Math.max(1, Math.min(Integer.MAX_VALUE, bytes)));
	}

	/** The image at url: from the cache, else downloaded (not on the main thread); null if not to be had. */
	public Bitmap downlaodImage(URL url) {
		if (url == null) {
			return null;
		}
		String key = url.toString();
		Bitmap bitmap = cache.get(key);
		if (bitmap != null || Looper.myLooper() == Looper.getMainLooper()) {
			return bitmap;
		}
		bitmap = download(url);
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
		return bitmap;
	}

	private static Bitmap download(URL url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | RuntimeException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
