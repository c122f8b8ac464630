/*
 * Sends a JSON string as the UTF-8 body of an HTTP POST to the given URL with Apache Commons
 * HttpClient, and returns the response body as a string.
 */
package com.bravavik.mobile.client.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

public class JSONInvikeUtils {

	private static final String TAG = "JSONInvikeUtils";

	public String postJsonRequest(String jsonParams, String post_url) {
		String result = "";
		try {
			byte[] requestData = jsonParams.getBytes("utf-8");
			InputStream in = new ByteArrayInputStream(requestData, 0,
					requestData.length);
			RequestEntity requestEntity = null;
			PostMethod post = new PostMethod(post_url);
			requestEntity = new InputStreamRequestEntity(in, requestData.length, "text/json; charset=utf-8");
			post.setRequestEntity(requestEntity);
			HttpClient httpClient = new HttpClient();
			httpClient.executeMethod(post);
			result = post.getResponseBodyAsString();
		} catch (Exception e) {
			// Any exception, whether from encoding, connecting or reading, yields null rather than
			// the empty initial value, so callers must check for null.
			result = null;
		}
		return result;
	}

}
