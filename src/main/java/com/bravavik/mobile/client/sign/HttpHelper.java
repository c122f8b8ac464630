package com.bravavik.mobile.client.sign;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * 阻塞的 HTTP 收发：GET 把参数串接在地址后面，POST 把它作为表单正文发出；返回 UTF-8 的应答正文。
 * 连接或读取失败、状态码不是 200 时抛出 IOException。带对话框时，请求结束后关闭它。
 */
public class HttpHelper {

	/** get/post 的读超时，与 HttpClientFactory 相同 */
	private static final int TIMEOUT_MS = 10000;

	/** getAlt/postAlt 的读超时：下单、保存等耗时较长的请求 */
	private static final int LONG_TIMEOUT_MS = 30000;

	private static final String FORM_TYPE = "application/x-www-form-urlencoded";

	private Dialog dialog;

	/**
	 * Only the dialog is kept; the context is not stored.
	 */
	public HttpHelper(Context context, Dialog dialog) {
		this.dialog = dialog;
	}

	public String get(String url, String query) throws IOException {
		return text(execute(new GetMethod(withQuery(url, query)), TIMEOUT_MS));
	}

	public String post(String url, String query) throws IOException {
		return text(execute(form(url, query), TIMEOUT_MS));
	}

	public String getAlt(String url, String query) throws IOException {
		return text(execute(new GetMethod(withQuery(url, query)), LONG_TIMEOUT_MS));
	}

	public String postAlt(String url, String query) throws IOException {
		return text(execute(form(url, query), LONG_TIMEOUT_MS));
	}

	/**
	 * 登录类请求：表单 POST；name 是登录账号，已在表单里，不另外发送。
	 */
	public String sendWithName(String url, String query, String name) throws IOException {
		return post(url, query);
	}

	/**
	 * 表单 POST，读超时较长；paramName 可为 null。
	 */
	public String postWithExtra(String url, String query, String paramName) throws IOException {
		return postAlt(url, query);
	}

	public byte[] getBytes(String url, String query) throws IOException {
		return execute(new GetMethod(withQuery(url, query)), TIMEOUT_MS);
	}

	public byte[] postBytes(String url, String query) throws IOException {
		return execute(form(url, query), TIMEOUT_MS);
	}

	private static String withQuery(String url, String query) {
		if (query == null || query.length() == 0) {
			return url;
		}
		// An existing query is extended with "&": "a?x=1" plus "y=2" gives "a?x=1&y=2". The query
		// is appended as given, without encoding.
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	private static PostMethod form(String url, String query) throws IOException {
		PostMethod method = new PostMethod(url);
		// A null query sends an empty form body.
		method.setRequestEntity(new StringRequestEntity(query == null ? "" : query,
				FORM_TYPE, "UTF-8"));
		return method;
	}

	private static String text(byte[] body) throws IOException {
		return new String(body, "UTF-8");
	}

	private byte[] execute(HttpMethodBase method, int timeoutMs) throws IOException {
		HttpClient client = HttpClientFactory.createHttpClient();
		// Only the socket read timeout is set here, from the value chosen by the caller.
		client.getHttpConnectionManager().getParams().setSoTimeout(timeoutMs);
		try {
			int status = client.executeMethod(method);
			// Every status other than 200, other 2xx codes included, throws.
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + status + " from " + method.getURI());
			}
			InputStream in = method.getResponseBodyAsStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A missing body stream gives an empty array.
			if (in != null) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			return out.toByteArray();
		} finally {
			// This runs on success and on failure. The connection is released, a multi-threaded
			// manager is shut down, and the dialog is closed.
			method.releaseConnection();
			if (client.getHttpConnectionManager() instanceof MultiThreadedHttpConnectionManager) {
				((MultiThreadedHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
			}
			closeDialog();
		}
	}

	private void closeDialog() {
		// Dismissing is posted to the main thread because execute can run on any thread. isShowing
		// skips a dialog that is already closed.
		final Dialog shown = dialog;
		if (shown != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (shown.isShowing()) {
						shown.dismiss();
					}
				}
			});
		}
	}
}
