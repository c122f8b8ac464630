/*
 * Volley success callback for XML POST requests that hands the response parser to the owning
 * HttpRequestTask's listener.onXml.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.Response;

import org.xmlpull.v1.XmlPullParser;

class PostXmlSuccessListener implements Response.Listener<XmlPullParser>
{
	final HttpRequestTask owner;

	PostXmlSuccessListener(HttpRequestTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(XmlPullParser xml)
	{
		this.owner.listener.onXml(xml);
	}
}
