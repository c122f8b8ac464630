/*
 * Reads a stream, or a URL's response, fully into memory.
 */
package com.bravavik.mobile.client.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StreamUtils {
	/**
	 * Reads until end of stream, then closes the caller's stream.
	 */
	public static byte[] readAllBytes(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while((len = is.read(buffer)) != -1){
			bos.write(buffer, 0, len);
		}
		bos.close();
		is.close();
		return bos.toByteArray();
	}

	public static InputStream openUrlStream(URL url) {
		InputStream in = null;
		try {
			// http连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 得到输入流
			in = new ByteArrayInputStream(readAllBytes(conn.getInputStream()));
			conn.disconnect();
		} catch (Exception e) {
			in = null;
		}
		// Any failure, including an error status that makes getInputStream throw, yields null.
		return in;
	}
}
