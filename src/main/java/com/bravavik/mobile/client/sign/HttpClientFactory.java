/*
 * Builds a new HttpClient on each call, backed by its own multithreaded connection manager. That
 * manager has 10-second connect and socket timeouts and at most 30 connections in total. No client
 * or manager is reused between calls.
 */
package com.bravavik.mobile.client.sign;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

public class HttpClientFactory {
	public static HttpClient createHttpClient() {
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		HttpConnectionManagerParams connectionParams = connectionManager.getParams();
		int timeoutMs = 10000;
		connectionParams.setConnectionTimeout(timeoutMs);
		connectionParams.setSoTimeout(timeoutMs);
		connectionParams.setMaxTotalConnections(30);
		connectionManager.setParams(connectionParams);
		return new HttpClient(connectionManager);
	}
}
