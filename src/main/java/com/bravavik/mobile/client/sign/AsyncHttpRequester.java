/*
 * Runs GET and POST requests on a fixed pool of 20 threads with Apache Commons HttpClient and
 * reports each outcome to a RequestCallback on the pool thread. sendGet and sendPost only build
 * the method and queue a RequestTask. They return true when the request is queued and false for a
 * null or empty url. In both, params are appended to the url after "?", so a POST carries them in
 * the url, not in a body.
 */
package com.bravavik.mobile.client.sign;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class AsyncHttpRequester {
	private static final int TIMEOUT_MS = 20000;

	/**
	 * At most 20 requests run at once; further submissions wait in the executor's unbounded queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(20);

	public boolean sendGet(final String url, final String params,
			RequestCallback callback, Object userData) {
		boolean result = false;
		if (url != null && !url.equals("")) {
			String finalUrl = url;
			if (params != null && !params.equals("")) {
				finalUrl += "?" + params;
			}
			final GetMethod method = new GetMethod(finalUrl);
			// Read timeout of 20 s for this request, set on the method's own parameters.
			method.getParams().setParameter("http.socket.timeout",
					new Integer(TIMEOUT_MS));
			executor.submit(new RequestTask(method, callback, userData));
			result = true;
		}
		return result;
	}

	public boolean sendPost(final String url, final String params,
			RequestCallback callback, Object userData) {
		boolean result = false;
		if (url != null && !url.equals("")) {
			String finalUrl = url;
			if (params != null && !params.equals("")) {
				finalUrl += "?" + params;
			}
			PostMethod method = new PostMethod(finalUrl);
			method.setRequestHeader("Content-Type",
					"application/x-www-form-urlencoded");
			method.getParams().setParameter("http.socket.timeout",
					new Integer(TIMEOUT_MS));
			executor.submit(new RequestTask(method, callback, userData));
			result = true;
		}
		return result;
	}

	/**
	 * Extends Thread but is only submitted to the executor as a task. Each run creates its own
	 * HttpClient and connection manager.
	 */
	class RequestTask extends Thread {
		private HttpMethod method;
		private RequestCallback callback;
		private Object userData;

		public RequestTask(HttpMethod method, RequestCallback callback,
				Object userData) {
			this.method = method;
			this.callback = callback;
			this.userData = userData;
		}

		@Override
		public void run() {
			HttpClient client = HttpClientFactory.createHttpClient();
			int statusCode = -1;
			String resultString = "";
			try {
				statusCode = client.executeMethod(method);
				// A non-200 status is only logged. The body is still read and onSuccess still
				// receives the status code, so callers must check it.
				if (statusCode != HttpStatus.SC_OK) {
					System.err.println("HttpMethod failed: "
							+ method.getStatusLine());
				}
				resultString = method.getResponseBodyAsString();
			} catch (HttpException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onFailure(e, userData);
				}
				// Returning skips onSuccess after a failure; the finally block still releases the
				// connection.
				return;
			} catch (IOException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onFailure(e, userData);
				}
				return;
			} finally {
				// Runs on every path, after the body has been read into resultString on success.
				method.releaseConnection();
			}
			if (callback != null) {
				callback.onSuccess(statusCode, resultString, userData);
			}
		}
	}
}
