/* Stand-in for the image loader in net.tsz.afinal (not on a public registry): only the members this app calls. */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image from a url in the background and shows it on a view on the main thread: as the
 * bitmap of an ImageView, as the background of any other view. Bitmaps are kept in a memory
 * cache. If the view was given another url meanwhile, the older image is not shown.
 */
public class FinalBitmap {
	private static FinalBitmap instance;

	private final Context context;
	private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "image-loader");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<View, String> wanted = new WeakHashMap<View, String>();
	private final LruCache<String, Bitmap> cache;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
		int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	/** Shows the image at url on view; a null or empty url does nothing. */
	public void display(final View view, final String url) {
		if (view == null || url == null || url.length() == 0) {
			return;
		}
		synchronized (wanted) {
			wanted.put(view, url);
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			show(view, url, cached);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						show(view, url, bitmap);
					}
				});
			}
		});
	}

	private void show(View view, String url, Bitmap bitmap) {
		synchronized (wanted) {
			if (!url.equals(wanted.get(view))) {
				return;
			}
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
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
