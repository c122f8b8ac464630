/*
 * Volley error callback for object GET requests that forwards the error to the owning
 * HttpRequestTask's listener.onError.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ObjectErrorListener implements Response.ErrorListener
{
	final HttpRequestTask owner;

	ObjectErrorListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		this.owner.listener.onError(error);
	}
}
