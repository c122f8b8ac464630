/*
 * Callback contract for network results: raw response text, an XML pull parser, a Gson-parsed
 * object of any type, or a Volley error.
 */
package com.bravavik.mobile.client.net.listener;

import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParser;

public interface ResponseListener
{
	// 原始响应字符串
	void onString(String responseString);

	// XML请求
	void onXml(XmlPullParser responseXml);

	// Gson直接解析json请求
	<T> void onResponse(T responseObject);
	
	void onError(VolleyError error);
	
}
