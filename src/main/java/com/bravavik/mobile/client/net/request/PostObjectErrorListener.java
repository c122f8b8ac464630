/*
 * Volley error callback for object POST requests that forwards the error to the owning
 * HttpRequestTask's listener.onError.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostObjectErrorListener implements Response.ErrorListener
{
	final HttpRequestTask owner;

	PostObjectErrorListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		this.owner.listener.onError(error);
	}
}
