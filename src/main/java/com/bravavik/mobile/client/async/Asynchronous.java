/*
 * Loads bitmaps for URLs through three tiers: the in-memory BitmapCachePool keyed by URL, image
 * files under FILEPATH on external storage, and an HTTP download. loadBitmap answers from the pool
 * or from a large cached file on the caller's thread; otherwise it queues a WebPhoto task on
 * mWebQueue and lazily starts three low-priority ImageLoaderThread workers. The workers wait on
 * that queue's monitor, take tasks in FIFO order, read or download the image, write it to disk,
 * then put the bitmap into the pool and call the task's listener on the worker thread. The ImageCb
 * overload reposts that callback to the main looper, while other methods read files named by the
 * MD5 of a URL, scale bitmaps into the pool, or drop pool entries.
 */
package com.bravavik.mobile.client.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.utils.IOUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.StorageUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class Asynchronous
{
	private static final String TAG = "Asynchronous";
	/**
	 * Evaluated once at class load, so FILEPATH points at whatever external storage directory
	 * existed then.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory()+"/";
	private static String path = "HICDMA/";
	private static String path2 = "phoneInfo/";
	public static final String FILEPATH = SDPATH+path+path2;
	public static final String EXT = ".image";// 后缀名，自定义的

	public interface GetImageListener
	{
		public void onGetImage(String url, Bitmap bitmap);
	}

	public interface ImageCb
	{
		public void imagecb(Bitmap bitmap, String url);
	}

	/**
	 * A queued download; equality needs the same name, the same URL and the identical listener
	 * object, so one URL requested with two different listeners is queued twice.
	 */
	private class WebPhoto
	{
		public String imageName;
		public String url;
		public GetImageListener Listener;

		public WebPhoto(String url, String imageName, GetImageListener Listener)
		{
			this.url = url;
			this.imageName = imageName;
			this.Listener = Listener;
		}

		@Override
		public boolean equals(Object o)
		{
			boolean result = false;
			if (o != null && o instanceof WebPhoto)
			{
				WebPhoto photo = (WebPhoto) o;
				result = (isStringEquals(this.imageName, photo.imageName)
						&& isStringEquals(this.url, photo.url)
						&& this.Listener == photo.Listener);
			}
			return result;
		}

		private boolean isStringEquals(String str1, String str2)
		{
			return (str1 == null ? str2 == null : str1.equals(str2));
		}

	}

	/**
	 * Worker loop shared by all three threads; runs until it sees its interrupt flag after
	 * finishing a task.
	 */
	private class ImageLoaderThread extends Thread
	{
		@Override
		public void run()
		{
			while (true)
			{
				// Blocks while the queue is empty; an interrupt during wait is only printed and
				// the loop goes on.
				synchronized (mWebQueue)
				{
					if (mWebQueue.size() == 0)
					{
						try
						{
							mWebQueue.wait();
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}

				WebPhoto phontoLoadTask = null;
				String name_url = null;
				String url = null;
				Bitmap bmp = null;
				InputStream is = null;
				OutputStream os = null;
				BufferedInputStream bis = null;
				ByteArrayOutputStream bos = null;
				ByteArrayOutputStream arrayOutputStream = null;
				HttpURLConnection conn = null;
				synchronized (mWebQueue)
				{
					// Checked again under the lock because notifyAll wakes every waiting worker
					// and another may already have taken the only task.
					if (mWebQueue.size() == 0)
					{
						continue;
					}

					phontoLoadTask = mWebQueue.poll();
					int size = mWebQueue.size();

				}

				try
				{
					if (phontoLoadTask != null)
					{
						name_url = phontoLoadTask.imageName;
						url = phontoLoadTask.url;
					}
					
					// The cache file is named by the task's imageName (the id given to
					// loadBitmap), not by the URL.
					String filePath =FILEPATH+name_url+EXT;
					// isOk gates both reading the cached file and every write to it below.
					boolean isOk = StorageUtil.hasEnoughSpace(filePath);
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)
							&& isOk)
					{
						File file = new File(filePath);
						
						// Any non-empty cached file is decoded at full size here, with no
						// sampling.
						if(file != null &&file.exists()&&file.length() != 0){
							is = new FileInputStream(file);
							byte[] bmpData = IOUtils.readStream(is);
							bmp = BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length);
						}
						else if (url != null && !"".equals(url))
						{									
							// Only URLs ending in these three extensions are fetched on this path;
							// any other URL leaves bmp null, so no callback fires.
							if (url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".bmp"))
							{
								// Spaces are encoded by hand because java.net.URL does not encode
								// them.
								url = url.replace(" ", "%20");
								URL serverUrl = null;
								try
								{
									serverUrl = new URL(url);
									conn = (HttpURLConnection) serverUrl.openConnection();
									conn.getHeaderFields();
									int code = conn.getResponseCode();
									// Codes of 400 and up leave bmp null; 3xx codes open the
									// stream but only a 2xx code is decoded.
									if (code >= 400) { // 认为失败
								        InputStream es = conn.getErrorStream();
								        if (es != null) {
								            es.close();
								        }
								    } else {
								        is = conn.getInputStream();
								        if (code/100 == 2) //成功状态码2开头
								        {		       
								        	byte[]data=IOUtils.readStream(is);
											// Payloads over 200*1024 = 204800 bytes are decoded
											// sampled in RGB_565 and re-encoded as JPEG at quality
											// 100, so the disk file holds the reduced image;
											// smaller payloads are stored byte for byte.
											if(data != null && data.length > 200*1024)
											{
												BitmapFactory.Options opts = new Options();
												opts.inJustDecodeBounds = false;
												opts.inSampleSize = 3;
												opts.inPreferredConfig=Bitmap.Config.RGB_565;  //压缩到565的格式

												opts.inPurgeable = true;//同时设置才会有效

												opts.inInputShareable = true;//当系统内存不够时候图片自动被回收

												bmp=BitmapFactory.decodeByteArray(data, 0, data.length,opts);
													if (file != null&&isOk)
													{
														FileOutputStream foStream = new FileOutputStream(file);										
														bmp.compress(Bitmap.CompressFormat.JPEG, 100, foStream);													
														foStream.close();
													}
											}else{
												  try
												  {
													if(file != null&&isOk)
													{		
														os=new FileOutputStream(file);
														os.write(data, 0, data.length);
														os.flush();
													}
													// Decoding after the write, and again in the catch,
													// means a failed file write still yields a bitmap
													// for the listener.
													bmp=BitmapFactory.decodeByteArray(data, 0, data.length);
												  }catch(Exception e)
												  {
													  bmp=BitmapFactory.decodeByteArray(data, 0, data.length);
													  e.printStackTrace();
												  }finally
												  {
													  is.close();
												  }
												
											}
								        }									
								    }
								}
								catch(FileNotFoundException e)
								{
									//下载的Icon图标假如为空，返回一个默认图片。
									if (context != null
											&& bmp == null)
									{
										// Falls back to the bundled default drawable and also
										// writes it into the cache file, so later loads of this id
										// read the default from disk.
										bmp = BitmapFactory.decodeResource(context.getResources(),
												R.drawable.product_thum_default);
										bos = new ByteArrayOutputStream();
										bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
										if (file != null&&isOk)
										{
											os = new FileOutputStream(file);
											os.write(bos.toByteArray(), 0, bos.toByteArray().length);
											os.flush();
										}
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
									// Any other failure retries once through
									// NetworkUtil.loadBitmap with the same encoded URL, with no
									// disk caching.
									url = url.replace(" ", "%20");
									serverUrl = new URL(url);
									bmp = NetworkUtil.loadBitmap(serverUrl);
								}
							}
						}
					}
					else
					{
						// Reached when storage is not mounted or lacks space: the image is fetched
						// directly, without the extension check and without writing a file.
						url = url.replace(" ", "%20");
						bmp = NetworkUtil.loadBitmap(new URL(url));
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}finally
				{
					try
					{
						if (arrayOutputStream != null)
							arrayOutputStream.close();
						if (bis != null)
							bis.close();
						if (os != null)
							os.close();
						if (is != null)
							is.close();
						if (conn != null)
							conn.disconnect();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				// Only a non-null bitmap is delivered; on failure the listener is never called.
				if (bmp != null)
				{
					doLoadCompleted(phontoLoadTask, bmp);
				}
				// Thread.interrupted also clears the flag; once this worker returns, startThread
				// never restarts it because its state is no longer NEW.
				if (Thread.interrupted())
				{
					return;
				}
			}
		}
	}

	private Thread asyncThread;

	public Thread getAsyncTt()
	{
		return asyncThread;
	}

	public void setAsyncTt(Thread asyncThread)
	{
		this.asyncThread = asyncThread;
	}

	private Context context;
	private StorageUtil memorySpaceCheck;
	private static final int THREAD_SIZE = 3;
	private ImageLoaderThread[] mImageLoaderThreads = new ImageLoaderThread[THREAD_SIZE];
	/**
	 * All queue access and the wait/notify handshake synchronize on this list.
	 */
	private Queue<WebPhoto> mWebQueue = new LinkedList<WebPhoto>();

	public Asynchronous()
	{
		this(null);
	}

	/**
	 * bufSize and itemCount are instance initializers, which run before this body despite their
	 * later position, so the pool gets 1048576 and 100 here.
	 */
	public Asynchronous(Context context)
	{
		this.context = context;
		memorySpaceCheck = new StorageUtil();
		bitmapCachePool = new BitmapCachePool(bufSize, itemCount,
				2);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File file = new File(FILEPATH);
			if (file != null && !file.exists())
			{
				file.mkdirs();
			}
		}
		// Workers are only created here; startThread starts them on the first queued task.
		for (int i = 0; i < THREAD_SIZE; i++)
		{
			mImageLoaderThreads[i] = new ImageLoaderThread();
			mImageLoaderThreads[i].setPriority(Thread.MIN_PRIORITY);
		}
	}

	BitmapCachePool bitmapCachePool = null;
	private int bufSize = 1024 * 1024;
	private int itemCount = 100;

	/**
	 * Returns a bitmap only on a pool hit or a cached file over 50 KB (51200 bytes), notifying the
	 * listener synchronously as well; otherwise it queues the work and returns null, and the
	 * bitmap arrives later through the listener. For example, an 80 KB file is decoded here with
	 * sampling, while a 30 KB file is queued and decoded at full size by a worker.
	 */
	public Bitmap loadBitmap(String https, String id, GetImageListener listener)
	{

		Bitmap bmp  = bitmapCachePool.get(https);
		if (bmp != null)
		{
			if (listener != null)
			{
				listener.onGetImage(https, bmp);
			}
		} else
		{
			
			if (bmp == null)
			{
				String filePath = FILEPATH+id+EXT;
				File file = new File(filePath);
				if (file != null && file.exists() && file.length() > 1024 * 50)
				{
					BitmapFactory.Options opts = new Options();
					opts.inSampleSize = 3;
					bmp = BitmapFactory.decodeFile(filePath, opts);				
					
					if (listener != null)
					{
						listener.onGetImage(https, bmp);
						
					}
					bitmapCachePool.put(https, bmp);
					return bmp;
				}
			}

			WebPhoto queueTask = new WebPhoto(https, id, listener);
			synchronized (mWebQueue)
			{
				// A matching task already waiting is not added twice, but one a worker has already
				// polled is no longer in the queue and can be queued again.
				if (!isTaskInQueue(mWebQueue, queueTask))
				{
					mWebQueue.offer(queueTask);
					mWebQueue.notifyAll();
				}
			}
			startThread();
			bmp = null;
		}

		return bmp;
	}

	/**
	 * ImageCb is called on the main thread, so it may touch views directly.
	 */
	public Bitmap loadBitmap(String https, String id, final ImageCb cb)
	{
		// Every result, even a synchronous pool hit, is posted to the main thread, so cb always
		// runs after this method returns.
		final Handler handler = new Handler(Looper.getMainLooper());
		return loadBitmap(https, id, new GetImageListener()
		{
			public void onGetImage(final String url, final Bitmap bitmap)
			{
				handler.post(new Runnable()
				{
					public void run()
					{
						cb.imagecb(bitmap, url);
					}
				});
			}
		});
	}

	/**
	 * Safe to call repeatedly: only threads still in state NEW are started.
	 */
	private void startThread()
	{
		for (int i = 0; i < THREAD_SIZE; i++)
		{
			if (mImageLoaderThreads[i].getState() == Thread.State.NEW)
			{
				mImageLoaderThreads[i].start();
			}
		}
	}

	/**
	 * Linear scan using WebPhoto.equals, so each enqueue costs time proportional to the queue
	 * length.
	 */
	private boolean isTaskInQueue(Queue<WebPhoto> queue, WebPhoto task)
	{
		boolean result = false;
		if (queue != null && queue.size() != 0)
		{
			Iterator<WebPhoto> iter = queue.iterator();
			while (iter.hasNext())
			{
				WebPhoto current = iter.next();
				if (current.equals(task))
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private void doLoadCompleted(WebPhoto photo, Bitmap bitmap)
	{
		// Keyed by URL, matching the pool lookup in loadBitmap rather than the file id.
		bitmapCachePool.put(photo.url, bitmap);
		if (photo.Listener != null)
		{
			photo.Listener.onGetImage(photo.url, bitmap);
		}
	}

	public Bitmap scaleBitmap(String url, Bitmap bitmap, int width, int height)
	{
		Bitmap data = null;
		if (bitmap != null)
		{
			data = getBmpByScale(bitmap, width, height);
		}
		// The result is stored under url even when bitmap was null.
		bitmapCachePool.put(url, data);
		return data;
	}

	/**
	 * Fits the bitmap inside width by height while keeping its aspect ratio. Example: box 200x100
	 * (ratio 2.0) and bitmap 400x400 (1.0) give width 100*1.0, so 100x100; bitmap 800x200 (4.0)
	 * takes the else branch, height 200/4, so 200x50.
	 */
	private Bitmap getBmpByScale(Bitmap bitmap, int width, int height)
	{
		float scale = (float) (width * 1.0) / height;
		float bitmapScale = (float) (bitmap.getWidth() * 1.0)
				/ bitmap.getHeight();

		if (scale > bitmapScale)
		{
			width = (int) (height * bitmapScale);
		} else
		{
			height = (int) (width / bitmapScale);
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public Bitmap getBitmapByImagePath(String https)
	{
		// Here the file name is the MD5 of the URL, unlike loadBitmap, which uses the caller's id.
		String path = Md5Util.md5(https);	
		String filePath = FILEPATH+path+EXT;
		Bitmap bitmap  = bitmapCachePool.get(https);
		File file = new File(filePath);
		if (bitmap == null
				&& (file != null && file.exists()))
		{				
			if (file.length() > 1024 * 50)
			{
					Options opts = new Options();
					opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
					opts.inPurgeable = true;// 设置位图可以被回收
					opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
					try
					{
						bitmap = BitmapFactory.decodeFile(filePath, opts);
					} catch (Exception e)
					{
						bitmap = null;
					}
										
			} else
			{
				Options opts = new Options();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
				opts.inPurgeable = true;// 设置位图可以被回收
				opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
				try
				{
						bitmap = BitmapFactory.decodeFile(filePath, opts);
					
				} catch (Exception e)
				{
					bitmap = null;
				}

			}	

			// Whatever the decode gave, including null, is stored under the URL.
			bitmapCachePool.put(https, bitmap);
		}
		return bitmap;

	
}
	public Bitmap getBitmapByImagePath(String https, String size)
	{
		String path = Md5Util.md5(https);		
		String filePath = FILEPATH+path+EXT;
		Bitmap bitmap  = bitmapCachePool.get(https);
		File file = new File(filePath);
		if (bitmap == null
				&& (file != null && file.exists()))
		{
							
			bitmapCachePool.put(https, bitmap);
		}
		return bitmap;	
	}
	/**
	 * These decoders differ only in inSampleSize; a larger value skips more source pixels and
	 * gives a smaller bitmap, and each returns null if decoding throws.
	 */
	private Bitmap mostReducerBmp(String filePath){
		Bitmap bitmap = null;
		Options opts = new Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
		opts.inPurgeable = true;// 设置位图可以被回收
		opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
		opts.inSampleSize = 10;
		try
		{
			bitmap = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e)
		{
			bitmap = null;
		}
		return bitmap;
	}
	private Bitmap moreReducerBmp(String filePath){
		Bitmap bitmap = null;
		Options opts = new Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
		opts.inPurgeable = true;// 设置位图可以被回收
		opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
		opts.inSampleSize = 7;
		try
		{
			bitmap = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e)
		{
			bitmap = null;
		}
		return bitmap;
	}
	private Bitmap reducerBmp(String filePath){
		Bitmap bitmap = null;
		Options opts = new Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
		opts.inPurgeable = true;// 设置位图可以被回收
		opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
		opts.inSampleSize = 5;
		try
		{
			bitmap = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e)
		{
			bitmap = null;
		}
		return bitmap;
	}
	private Bitmap reduceBmp(String filePath){
		Bitmap bitmap = null;
		Options opts = new Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
		opts.inPurgeable = true;// 设置位图可以被回收
		opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
		opts.inSampleSize = 3;
		try
		{
			bitmap = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e)
		{
			bitmap = null;
		}
		return bitmap;
	}
	private Bitmap normalBmp(String filePath){
		Bitmap bitmap = null;
		Options opts = new Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图,565代表对应三原色占的位数
		opts.inPurgeable = true;// 设置位图可以被回收
		opts.inInputShareable = true;// 则解码器将会创建一个拷贝，使解码器可以安全的共享这个引用的输入数据
		try
		{
			bitmap = BitmapFactory.decodeFile(filePath, opts);
		} catch (Exception e)
		{
			bitmap = null;
		}
		return bitmap;
	}
	/**
	 * Reports true when a lookup after removal finds nothing; that lookup runs outside the lock.
	 */
	public boolean remove(String key)
	{
		boolean result = false;
		synchronized (bitmapCachePool)
		{
			bitmapCachePool.remove(key);
		}
		Bitmap bitmap = bitmapCachePool.get(key);
		if(null == bitmap)
		{
			result = true;
		}

		return result ;
	}
	/**
	 * Locks on the pool object, the same monitor that remove uses.
	 */
	public void clear()
	{
		synchronized (bitmapCachePool)
		{
			bitmapCachePool.clear();
		}
	}
}
