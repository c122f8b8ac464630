/*
 * Loads one bitmap for a URL, first from a JPEG file on external storage and otherwise from the
 * network, and hands it to an ImageCallback on the UI thread. doInBackground picks the source.
 * onPostExecute delivers the result, keeps a soft reference to it and writes it back to the same
 * file, so later loaders for that URL read it from disk. Each instance serves the URL given to its
 * constructor and owns its own cache map.
 */
package com.bravavik.mobile.client.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader extends AsyncTask<Void, Void, Bitmap> {
	private ImageCallback imageCallback;
	private Map<String, SoftReference<Bitmap>> imageCache;
	/**
	 * The storage root is read once, when the loader is created.
	 */
	private String SDPATH = Environment.getExternalStorageDirectory() + "/";
	private String imageUrlPath;
	private String path = "BRAVAVIK/";
	private String path2 = "phoneInfo/";
	String saveSDPath = "";
	public static final String JPG = ".jpg", PNG = ".png";

	public AsyncImageLoader(String url, ImageCallback callback) {
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		imageUrlPath = url;
		imageCallback = callback;
	}

	/**
	 * @now 从网络或SD卡获取图片
	 */
	@Override
	protected Bitmap doInBackground(Void... arg0) {

		// A null or empty URL yields null, so onPostExecute neither calls back nor writes a file.
		if (imageUrlPath == null || imageUrlPath == "") {
			return null;
		} else {
			Bitmap bitmap = null;
			// The file name is the MD5 of the URL, so the same URL always maps to the same file
			// under BRAVAVIK/phoneInfo/.
			String name = Md5Util.md5(imageUrlPath);
			String ext = JPG;
			saveSDPath = SDPATH + path + path2 + name + ext;
			// decodeFile gives null when the file is missing or cannot be decoded, and that sends
			// the load to the network below.
			bitmap = BitmapFactory.decodeFile(saveSDPath);
			
			
			if (!imageCache.containsKey(imageUrlPath)) {
				if (bitmap == null) {
					try {
						bitmap = NetworkUtil.loadBitmap(new URL(
								imageUrlPath));
						if (bitmap != null) {
							return bitmap;
						} else {
							return null;
						}
					} catch (Exception e) {
						return null;
					}
				} else {
					return bitmap;
				}
			} else {
				SoftReference<Bitmap> softReference = imageCache
						.get(imageUrlPath);
				if (softReference.get() != null) {
					return softReference.get();
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * @param result
	 * @now 对图片缓存
	 */
	@Override
	protected void onPostExecute(Bitmap result) {

		if (result != null) {
			// The callback runs before the disk write, so it gets the image even if saving fails.
			imageCallback.imageLoaded(result, imageUrlPath);
			imageCache.put(imageUrlPath, new SoftReference<Bitmap>(result));

			// The file is rewritten even when the image was read from it. If the folder does not
			// exist, the stream cannot be opened and the exception is ignored, leaving only the
			// in-memory copy.
			File file = new File(saveSDPath);
		    OutputStream os = null;
			try {
				os = new FileOutputStream(file);
				byte[] b = Bitmap2Bytes(result);
				os.write(b, 0, b.length);
			    os.flush();
			    os.close();
			} catch (Exception e) {
			}
		}
	}
	
	/** 
	 * @now 把Bitmap转Byte的方法 
	 */  
	private byte[] Bitmap2Bytes(Bitmap bm){  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		// JPEG at quality 100 matches the .jpg name used for the cached file.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
		return baos.toByteArray();  
	}  
}
