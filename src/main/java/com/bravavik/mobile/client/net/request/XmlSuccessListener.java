/*
 * Volley success callback for XML GET requests that hands the response parser to the owning
 * HttpRequestTask's listener.onXml.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;

import org.xmlpull.v1.XmlPullParser;

class XmlSuccessListener implements Response.Listener<XmlPullParser>
{
	final HttpRequestTask owner;

	XmlSuccessListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(XmlPullParser xml)
	{
		this.owner.listener.onXml(xml);
	}
}
