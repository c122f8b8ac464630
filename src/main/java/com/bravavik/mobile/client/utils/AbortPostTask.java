/*
 * Runnable that sets the static TimeoutHelper.timedOut flag, then calls abort() on the wrapped
 * HttpClient POST request to end its execution.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.timedOut;

import org.apache.commons.httpclient.methods.PostMethod;

class AbortPostTask implements Runnable {
	private final PostMethod method;

	AbortPostTask(PostMethod method) {
		this.method = method;
	}

	@Override
	public void run() {
		timedOut = true;
		method.abort();
	}
}
