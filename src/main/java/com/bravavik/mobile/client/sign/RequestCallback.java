/*
 * Callback for asynchronous requests, called on an AsyncHttpRequester pool thread.
 */
package com.bravavik.mobile.client.sign;

public interface RequestCallback {
	public void onSuccess(int statusCode, String resultString, Object userData);

	public void onFailure(Throwable t, Object userData);
}
