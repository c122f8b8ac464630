/*
 * Volley success callback for object POST requests that passes the parsed object to the owning
 * task's listener.onResponse.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;

class PostObjectSuccessListener implements Response.Listener
{
	final HttpRequestTask owner;

	PostObjectSuccessListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response)
	{
		this.owner.listener.onResponse(response);
	}
}
