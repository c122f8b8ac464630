package com.bravavik.mobile.client.async;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.bravavik.mobile.client.utils.Md5Util;
import com.lorraria.mobile.client.adapter.ImageLoader;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** Pictures fetched from the backend replacement, then served from the caches. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the backend take any free port; getBaseUrl then gives the one it actually
		// bound.
		server = new BackendServer().start(0);
		// A phone with a mounted SD card and free space, where the disk cache lives.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both directories report 1000 free blocks, so a free-space check on either of them finds
		// room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Runs the main looper's posted tasks every 20 ms until done holds or 10 s pass. It returns
	 * quietly on timeout, so callers must assert the result afterwards.
	 */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void asynchronousDownloadsOnceThenServesFromMemoryAndDisk() throws Exception {
		String url = server.getBaseUrl() + "/images/goods-1.png";
		String name = Md5Util.md5(url);
		Asynchronous loader = new Asynchronous(RuntimeEnvironment.getApplication());
		assertNull(loader.getBitmapByImagePath(url));

		AtomicReference<Bitmap> got = new AtomicReference<Bitmap>();
		AtomicReference<Boolean> onMain = new AtomicReference<Boolean>();
		// A null return means the bitmap was not cached yet; it then arrives only through the
		// callback, on the main thread.
		assertNull(loader.loadBitmap(url, name, new Asynchronous.ImageCb() {
			public void imagecb(Bitmap bitmap, String imageUrl) {
				onMain.set(Looper.myLooper() == Looper.getMainLooper());
				got.set(bitmap);
			}
		}));
		idleUntil(() -> got.get() != null);
		assertNotNull(got.get());
		assertTrue(onMain.get());
		assertTrue(new File(Asynchronous.FILEPATH + name + Asynchronous.EXT).length() > 0);

		// With the server gone, any later bitmap can only come from the memory or disk cache.
		server.stop();
		server = null;
		assertSame(got.get(), loader.getBitmapByImagePath(url));
		loader.clear();
		// After clear, a fresh loader can only find the bitmap in the file written above.
		assertNotNull(new Asynchronous().getBitmapByImagePath(url));
	}

	@Test
	public void adapterImageLoaderCallsBackThenAnswersFromCache() throws Exception {
		String url = server.getBaseUrl() + "/images/goods-2.png";
		ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication(), 9);
		AtomicReference<Bitmap> got = new AtomicReference<Bitmap>();
		assertNull(loader.loadDrawable(url, new ImageLoader.ImageCallBack() {
			public void imageLoaded(Bitmap bitmap) {
				got.set(bitmap);
			}
		}));
		idleUntil(() -> got.get() != null);
		assertNotNull(got.get());

		server.stop();
		server = null;
		// The server is stopped, so the same instance can only come from the loader's memory
		// cache.
		assertSame(got.get(), loader.loadDrawable(url, null));
	}
}
