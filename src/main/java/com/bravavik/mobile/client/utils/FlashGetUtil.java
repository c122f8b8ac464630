package com.bravavik.mobile.client.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个地址的内容下载到外部存储的下载目录（与 AppPathUtil.getDownloadPath 相同：cdma/DOWNLOAD）。
 */
public class FlashGetUtil {

	private static final int TIMEOUT_MS = 20000;

	/** 下载目录 */
	public static File getDir() {
		return new File(Environment.getExternalStorageDirectory(), "cdma" + File.separator + "DOWNLOAD");
	}

	/**
	 * 下载到 fileName（先写临时文件，完成后改名）；0 成功，-1 失败。
	 */
	public int downFile(String urlStr, String fileName) {
		File dir = getDir();
		// The file is written as name.part and renamed at the end, so a file under fileName is
		// only ever a complete download.
		File part = new File(dir, fileName + ".part");
		HttpURLConnection conn = null;
		try {
			if (!dir.exists() && !dir.mkdirs()) {
				return -1;
			}
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// Any status other than 200, such as 206 or 304, counts as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(new File(dir, fileName)) ? 0 : -1;
		} catch (Exception e) {
			Log.w("FlashGetUtil", urlStr + ": " + e);
			// Every failure deletes the partial file, so the next call starts from scratch.
			part.delete();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
