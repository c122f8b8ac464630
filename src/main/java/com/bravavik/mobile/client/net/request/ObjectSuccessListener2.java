package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;

class ObjectSuccessListener2 implements Response.Listener
{
	final HttpRequestTask owner;

	ObjectSuccessListener2(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	/**
	 * POST counterpart of ObjectSuccessListener; forwards the converted object unchanged.
	 */
	@Override
	public void onResponse(Object response)
	{
		this.owner.listener.onResponse(response);
	}
}
