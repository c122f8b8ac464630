package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ObjectErrorListener2 implements Response.ErrorListener
{
	final HttpRequestTask owner;

	ObjectErrorListener2(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	/**
	 * POST counterpart; network and parse errors both reach onError.
	 */
	@Override
	public void onErrorResponse(VolleyError error)
	{
		this.owner.listener.onError(error);
	}
}
