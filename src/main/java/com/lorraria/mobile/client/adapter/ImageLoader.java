/*
 * Loads bitmaps from URLs in the background through one process-wide instance, and keeps decoded
 * images in a synchronized map of soft references keyed by URL. loadDrawable checks that map first
 * and returns a hit at once. On a miss it returns null and downloads on a fixed thread pool
 * through getImageRes. It then stores the result with putInCache and posts it through a Handler,
 * so ImageCallBack.imageLoaded runs on the thread that called loadDrawable. putInCache runs
 * checkOverflow under the map's lock, and waitForNet counts requests against completions to show
 * or hide a progress dialog.
 */
package com.lorraria.mobile.client.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类说明：异步加载图片类
 */
public class ImageLoader {
	/**
	 * 回调接口,获得异步加载后的图片
	 */
	public static interface ImageCallBack {
		/**
		 * 将异步加载获得的图片保存到回调函数中参数
		 * 
		 * @param bitmap
		 */
		public void imageLoaded(Bitmap bitmap);
	}

	/**
	 * Tag.
	 */
	private static final String Tag = "ImageLoader";

	/**
	 * ask next task.
	 */
	private static final int TASK_REQUEST = 1;
	/**
	 * Passed to waitForNet when a load finishes; TASK_REQUEST is passed when one starts.
	 */
	private static final int TASK_DONE = 2;
	/**
	 * 图片加载缓存.
	 */
	private Map<String, SoftReference<ImageCache>> iamgeCaches;
	/**
	 * 线程池.
	 */
	private ExecutorService mExecutorService;

	private ProgressDialog mProgressDialog;
	/**
	 * 等待所有任务完成,在置为显示状态.
	 */
	private int waitTask, doneTask, requestTask;
	/**
	 * 默认线程池容量.
	 */
	private int mCorePoolSize = 5;
	/**
	 * 缓存级别,加载图片时聚焦于该类,用于判断图片占用空间与加入缓存级别之间关系
	 */
	private int CurrentLevel = FREQUENCY_NORMAL;
	/**
	 * 图片缓存保存位置构建类型.
	 */
	private static final int CACHE_SAVEATSDCARD = 0x0001, CACHE_SAVEATMEMORY = 0x0002;
	/**
	 * 默认缓存数.
	 */
	private static final int DEFAULTCACHESIZE = 100;
	/**
	 * 限制图片缓存最大数.
	 */
	private int cacheSize;
	/**
	 * 缓存频率.
	 */
	public static final int FREQUENCY_ONCE = 1,FREQUENCY_OCCASION = 2,FREQUENCY_USUAL = 4,
							FREQUENCY_NORMAL = 3,FREQUENCY_ALWAYS = 5;
	/**
	 * App Context
	 */
	private Context mContext;

	/**
	 * The single shared instance that getInstance hands out.
	 */
	private static ImageLoader instance;

	private ImageLoader(Context context, int cacheSize) {
		// Must be set before getExecutorService, because the fixed pool is sized from
		// mCorePoolSize when it is created: getConfigPoolSize gives 3, so the pool gets 3 threads,
		// not the default 5.
		mCorePoolSize = getConfigPoolSize();
		this.cacheSize = cacheSize;
		mContext = context;
		// Both getters build only when the field is null, so this creates the cache map and the
		// pool once per instance.
		getImageCache();
		getExecutorService();
		waitTask = doneTask = requestTask = 0;
	}

	public static ImageLoader getInstance(Context context) {
		// Lazy singleton: the first caller's context is kept, and later calls get that same
		// instance whatever context they pass.
		if (instance == null)
			instance = new ImageLoader(context);
		return instance;
	}
	@SuppressWarnings("unused")
	public static ImageLoader getInstance(Context context, int cacheSize) {
		// As in the other getInstance, cacheSize only matters on the first call; once an instance
		// exists the argument is ignored.
		if (instance == null)
			instance = new ImageLoader(context, cacheSize);
		return instance;
	}

	private ImageLoader(Context context) {
		// Delegates with DEFAULTCACHESIZE, a limit of 100 entries.
		this(context, DEFAULTCACHESIZE);
	}

	/**
	 * 先查缓存,未命中时异步下载图片并通过回调返回
	 */
	public Bitmap loadDrawable(final String url, int cacheLevel,
			final ImageCallBack callBack) {
		// Counted as a request before the lookup, so a cache hit is balanced by the TASK_DONE just
		// below.
		waitForNet(TASK_REQUEST);
		if (iamgeCaches.containsKey(url)) {
			SoftReference<ImageCache> softRef = iamgeCaches.get(url);
			// The garbage collector may have cleared the soft reference while the key is still
			// present; such an entry falls through to a new download that overwrites it.
			if (softRef.get() != null) {
				waitForNet(TASK_DONE);
				return softRef.get().getDrawable();
			}
		}
		// new Handler() binds to the Looper of the calling thread, so loadDrawable must be called
		// on a thread with a Looper, and imageLoaded then runs there.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				waitForNet(TASK_DONE);
				// A null obj is sent when the download threw; it still counts the task as done but
				// skips the callback.
				if (message.obj != null) {
					Bitmap drawable = (Bitmap) message.obj;
					callBack.imageLoaded(drawable);
				}
			}
		};
		mExecutorService.submit(new Runnable() {
			public void run() {
				try {
					Bitmap drawable = getImageRes(url);
					// When getImageRes returns null (a status other than 2xx, an I/O error or
					// undecodable data), no message is posted, so callBack is not called for this
					// url.
					if (drawable != null) {
						// 放入软引用到HashMap中
						putInCache(url, drawable);
						Message message = handler.obtainMessage(0, drawable);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(0, null));
					// The rethrow happens inside a task handed to submit, so the exception is
					// captured in the Future that submit returns and does not kill the pool
					// thread.
					throw new RuntimeException(e);
				}
			}
		});
		// Null on a miss means the bitmap arrives later through callBack.
		return null;
	}

	private void putInCache(String url,Bitmap drawable){
		// Locks on the synchronized map itself, the same mutex its own methods use, so the
		// overflow scan and the put are not interleaved with other puts.
		synchronized (iamgeCaches) {
			checkOverflow();
			// SoftReference lets the garbage collector reclaim the bitmap under memory pressure;
			// the key stays and is then handled as a miss.
			iamgeCaches.put(url, new SoftReference<ImageCache>(new ImageCache(drawable,FREQUENCY_NORMAL)));
		}
	}

	public Bitmap loadDrawable(final String url, final ImageCallBack callBack) {
		return loadDrawable(url, FREQUENCY_NORMAL, callBack);
	}

	private Map<String, SoftReference<ImageCache>> getImageCache() {
		// synchronizedMap makes single calls atomic; compound steps such as checkOverflow followed
		// by put need the explicit lock taken in putInCache.
		if (iamgeCaches == null)
			iamgeCaches = Collections.synchronizedMap(new HashMap<String, SoftReference<ImageCache>>());
		return iamgeCaches;
	}

	private ExecutorService getExecutorService() {
		if (mExecutorService == null)
			mExecutorService = Executors.newFixedThreadPool(mCorePoolSize);
		return mExecutorService;
	}

	private int getConfigPoolSize() {
		return 3;
	}

	private void checkOverflow() {

		// Evicts only when the map has reached cacheSize and isLimitCacheSize allows it.
		if (iamgeCaches.size() >= cacheSize && isLimitCacheSize()) {
			// remove iamgeCaches
			Map<String, SoftReference<ImageCache>> imgCaches = iamgeCaches;
			// Keys are copied to an array first so that entries can be removed during the scan.
			int removeSize = getRemoveSize(cacheSize);
			int realdeleteSize = 0, iter = 0;
			String[] keys = getKeyArys(imgCaches);
			// Each pass raises iter and removes entries whose level equals it (1, then 2, then 3)
			// until removeSize entries are gone. With cacheSize 100 it stops after 10 removals,
			// and level-1 entries go before level-2 ones.
			while (realdeleteSize < removeSize) {
				iter++;
				for (int i = 0; i < iamgeCaches.size(); i++)
					if (imgCaches.get(keys[i]).get().getLevel() == iter) {
						imgCaches.remove(keys[i]);
						realdeleteSize++;
						if (realdeleteSize == removeSize)
							return;
					}
			}
		}
	}

	/**
	 * Snapshot of the keys in the map's iteration order; on the putInCache path the caller already
	 * holds the map lock, which iterating a synchronized map's keySet requires.
	 */
	private String[] getKeyArys(Map<String, SoftReference<ImageCache>> imgCaches) {
		String keys[] = new String[imgCaches.size()];
		Iterator<String> iter = imgCaches.keySet().iterator();
		for (int i = 0; iter.hasNext(); i++)
			keys[i] = iter.next();
		return keys;
	}

	private void waitForNet(int taskCode) {
		// Counting and the dialog only happen when isLoadWait returns true.
		if (isLoadWait()) {
			if (taskCode == TASK_DONE)
				doneTask++;
			else if (taskCode == TASK_REQUEST) {
				requestTask++;
			}
			// Shows the dialog once more than 15 requests are outstanding and hides it when fewer
			// than 3 remain. For example, 16 requests with 0 done shows it, and 18 requests with
			// 16 done hides it; from 3 to 15 outstanding, it is left as it is.
			if (requestTask - doneTask > 15) {
				createDialog();
			} else if (requestTask - doneTask < 3) {
				dismissDialog();
			}
		}
	}

	private void createDialog() {
		if (mProgressDialog == null)
			mProgressDialog = ProgressDialog.show(mContext, null,"数据加载中...");
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	private void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Nulled after dismissing so the next createDialog builds a fresh dialog.
			mProgressDialog = null;
		}
	}

	private int getRemoveSize(int cacheSize2) {
		// A tenth of the limit, at least one: 100 gives 10, 25 gives 2 and 8 gives 1.
		return cacheSize2 < 10 ? 1 : cacheSize2 / 10;
	}

	private boolean isLoadWait() {
		return false;
	}

	private int getConfigCacheSaveAddress() {
		return CACHE_SAVEATSDCARD;
	}

	private boolean isLimitCacheSize() {
		return false;
	}

	/**
	 * function Bitmap getImageRes(String url)
	 * 
	 * @param url
	 * @return Bitmap
	 */
	private Bitmap getImageRes(String url) {
		URL imageUrl;
		InputStream inputStream = null;
		Bitmap iBitmap = null;
		HttpURLConnection conn = null;
		if (url == null) {
			return null;
		}

		try {
			if ("".equals(url)) {
				return null;
			}
			// Only spaces are encoded; for example, a path part "a b.png" becomes "a%20b.png".
			url = url.replace(" ", "%20");
			imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setRequestMethod("GET");
			// The 5000 ms limit covers connecting only; no read timeout is set here.
			conn.setConnectTimeout(5000);
			conn.connect();
			conn.getHeaderFields();
			int nHttpResultCode = conn.getResponseCode();
			// Codes below 400 open the body stream so that finally can close it, but only 2xx
			// bodies are decoded; a 304, for example, ends in null.
			if (nHttpResultCode < 400) {
				inputStream = conn.getInputStream();
				if (nHttpResultCode / 100 == 2) {
					byte[] btInput = getBytes(inputStream);
					// decodeByteArray returns null for bytes it cannot decode, which falls through
					// to the final return null.
					iBitmap = BitmapFactory.decodeByteArray(btInput, 0,
							btInput.length);
					if (iBitmap != null) {
						return iBitmap;
					}

				}
			} else {
				// Error bodies are not read, only closed before returning null.
				InputStream is = conn.getErrorStream();
				if (is != null) {
					is.close();
				}
				return null;
			}
		} catch (MalformedURLException e1) {
			// Malformed URLs and I/O failures are printed and end in null.
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every return path, including the early ones, closing the body stream and
			// releasing the connection.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * function byte[] getBytes(InputStream is)
	 * 
	 * @param is
	 * @return byte[]
	 * @throws IOException
	 */
	private byte[] getBytes(InputStream is) throws IOException {

		int len;
		int size = 1024;
		byte[] buf;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		buf = new byte[size];
		// Reads up to 1024 bytes per pass until end of stream; the stream is left open for the
		// caller to close.
		while ((len = is.read(buf, 0, size)) != -1) {
			bos.write(buf, 0, len);
			bos.flush();
		}

		buf = bos.toByteArray();

		return buf;
	}

	/**
	 * function String getPicNameFormUrl(String url)
	 * 
	 * @param url
	 * @return String
	 */
	@SuppressWarnings("unused")
	private String getPicNameFormUrl(String url) {

		// Returns the text after the last '/'; for example, "img/p/12.jpg" gives "12.jpg", and
		// with no '/' lastIndexOf is -1, so the whole string comes back.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Cache value that pairs a bitmap with a level; checkOverflow removes lower levels first.
	 */
	private class ImageCache {

		private Bitmap drawable;
		/**
		 * Compared with the FREQUENCY_ constants during eviction.
		 */
		private int level ;

		public ImageCache(Bitmap drawable) {
			this.drawable = drawable;
			level = FREQUENCY_NORMAL;
		}
		
		public ImageCache(Bitmap drawable,int level) {
			this.drawable = drawable;
			this.level = level;
		}

		public Bitmap getDrawable() {
			return drawable;
		}

		@SuppressWarnings("unused")
		public void setDrawable(Bitmap drawable) {
			this.drawable = drawable;
		}

		public int getLevel() {
			return level;
		}

		@SuppressWarnings("unused")
		public void setLevel(int level) {
			this.level = level;
		}
	}

}
