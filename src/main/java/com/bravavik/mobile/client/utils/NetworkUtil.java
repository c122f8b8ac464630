/*
 * Checks connectivity and downloads images over HTTP. loadDrawable wraps the Bitmap returned by
 * loadBitmap, and both return null instead of throwing.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

	/**
	 * Returns true only when there is an active network that reports itself connected with state
	 * CONNECTED. A missing service or any exception gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static BitmapDrawable loadDrawable(final URL url) {

		BitmapDrawable drawable = null;
		try {
			Bitmap bitmap = loadBitmap(url);
			drawable = new BitmapDrawable(bitmap);
		} catch (Exception e) {
		}
		return drawable;
	}

	/**
	 * Only a 2xx response is decoded: 204 / 100 gives 2 and is decoded, while 304 gives 3 and
	 * returns null. A status of 400 or more closes the error stream instead. An opened connection
	 * is disconnected in finally, and any exception yields null.
	 */
	public static Bitmap loadBitmap(final URL url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.getHeaderFields();
			int status = conn.getResponseCode();
			if (status < 400) {
				InputStream in = conn.getInputStream();
				int responseCode = status / 100;
				if (responseCode == 2) {
					bitmap = BitmapFactory.decodeStream(new ResponseInputStream(in));
				}
				in.close();
			} else {
				InputStream err = conn.getErrorStream();
				if (err != null) {
					err.close();
				}
			}
		} catch (Exception e) {
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
