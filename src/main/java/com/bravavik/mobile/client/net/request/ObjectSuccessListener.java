/*
 * Volley success callback for object GET requests that passes the parsed object to the owning
 * task's listener.onResponse.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;

class ObjectSuccessListener implements Response.Listener
{
	final HttpRequestTask owner;

	ObjectSuccessListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response)
	{
		this.owner.listener.onResponse(response);
	}
}
