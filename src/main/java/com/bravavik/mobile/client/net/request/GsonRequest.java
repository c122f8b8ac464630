/*
 * Volley request that sends an optional caller-supplied header map and UTF-8 string body, then
 * turns the response bytes into an object of the given class with Gson. Parsing first decodes the
 * bytes with the charset named in the response headers and logs the text. It then hands the text
 * to the ResponseListener's onString, and only after that runs Gson. The parsed object later
 * reaches the Response.Listener through deliverResponse.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.net.listener.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T>
{
	private Class<T> clazz;
	private Gson gson;
	private String body;
	private Map<String, String> headers;
	private final Response.Listener<T> listener;
	private ResponseListener responseListener;

	public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers, String body,
			ResponseListener responseListener1)
	{
		super(method, url, errorListener);
		this.listener = listener;
		this.clazz = clazz;
		this.headers = headers;
		gson = new Gson();
		this.body = body;
		responseListener = responseListener1;
	}


	/**
	 * Method 0 is Volley's GET.
	 */
	public GsonRequest(String url, Class<T> clazz2, Response.Listener<T> listener2, Response.ErrorListener errorListener, Map<String, String> headers2, String body,
			ResponseListener responseListener2)
	{
		this(0, url, clazz2, listener2, errorListener, headers2, body, responseListener2);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		// A null header map falls back to Volley's default headers.
		return headers == null ? super.getHeaders() : headers;
	}

	@Override
	public byte[] getBody() throws AuthFailureError
	{
		byte[] bytes = null;
		try
		{
			// A null body falls back to the base request's body. UTF-8 support is required of
			// every Java runtime, so the catch branch only mirrors that fallback.
			if (body == null)
			{
				bytes = super.getBody();
			}
			else
			{
				bytes = body.getBytes("UTF-8");
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			bytes = super.getBody();
		}
		return bytes;
	}

	@Override
	protected void deliverResponse(T response)
	{
		listener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response)
	{

		Response<T> result;
		try
		{
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			AppLog.warn(json);

			// This runs during parsing on Volley's worker thread, before the Gson step, so
			// onString fires even when the text later fails to parse.
			responseListener.onString(json);
			
			result = Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, whether in decoding, onString or Gson, becomes a ParseError, which
			// Volley routes to the error listener instead of deliverResponse.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
