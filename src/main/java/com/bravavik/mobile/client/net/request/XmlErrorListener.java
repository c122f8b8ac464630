/*
 * Volley error callback for XML GET requests that forwards the error to the owning
 * HttpRequestTask's listener.onError.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class XmlErrorListener implements Response.ErrorListener
{
	final HttpRequestTask owner;

	XmlErrorListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		this.owner.listener.onError(error);
	}
}
