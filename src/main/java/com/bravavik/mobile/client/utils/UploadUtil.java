package com.bravavik.mobile.client.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import com.bravavik.mobile.client.sign.NameValuePair;

/**
 * multipart/form-data 上传：参数已在地址里时只发文件（字段 file），否则参数作为文本字段一并发出。
 * 服务器回 200 时为成功。
 */
public class UploadUtil {

	private static final int TIMEOUT_MS = 30000;

	private static final String LINE_END = "\r\n";

	public boolean uploadFile(File file, String url) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				return uploadFile(in, file.getName(), url);
			} finally {
				// The file stream is closed even when the upload fails.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean uploadFile(InputStream in, String url) {
		// A default file name is used when the caller passes only a stream.
		return uploadFile(in, "upload.jpg", url);
	}

	private boolean uploadFile(InputStream in, String fileName, String url) {
		try {
			// The whole stream is read into memory first. params is null, so only the file part is
			// sent.
			return post(url, null, "file", fileName, "application/octet-stream", IOUtils.readStream(in));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 发出文本字段 params 与一个文件部分，返回服务器是否回 200。
	 */
	static boolean post(String url, List<? extends NameValuePair> params, String formName,
			String fileName, String contentType, byte[] data) throws IOException {
		// The boundary is random so it is unlikely to occur inside the file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Each timeout is 30 s, applied separately to connecting and to reading.
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (NameValuePair param : params) {
					// Each part is "--boundary", then the headers, then a blank line, then the
					// body, then CRLF.
					out.write(("--" + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + param.getName() + "\""
							+ LINE_END + LINE_END + param.getValue() + LINE_END).getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + formName + "\"; filename=\""
					+ fileName + "\"" + LINE_END + "Content-Type: " + contentType + LINE_END
					+ LINE_END).getBytes("UTF-8"));
			out.write(data);
			// The closing delimiter ends with "--" after the boundary.
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();
			// Only 200 counts as success; any other 2xx returns false.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			// Runs on success and on exception alike.
			conn.disconnect();
		}
	}
}
