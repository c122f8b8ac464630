/*
 * Runnable that sets the static TimeoutHelper.timedOut flag, then calls abort() on the wrapped
 * HttpClient GET request to end its execution.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.timedOut;

import org.apache.commons.httpclient.methods.GetMethod;

class AbortGetTask implements Runnable {
	private final GetMethod method;

	AbortGetTask(GetMethod method) {
		this.method = method;
	}

	@Override
	public void run() {
		timedOut = true;
		method.abort();
	}
}
