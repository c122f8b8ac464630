/*
 * Raw Volley request that parses the response body into an org.json JSONObject and hands it to an
 * Object listener.
 */
package com.bravavik.mobile.client.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends Request
{
	private Response.Listener<Object> listener;

	@Override
	protected void deliverResponse(Object response)
	{
		// The cast holds because parseNetworkResponse builds successful results only from
		// JSONObject.
		deliverJson((JSONObject) response);
	}

	public JsonRequest(int method, String url, Response.Listener<Object> listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
	}


	protected void deliverJson(JSONObject jsonObject)
	{
		listener.onResponse(jsonObject);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
	{
		Response<JSONObject> result;
		try
		{
			// Text is decoded with the charset from the response headers. An unsupported charset
			// name, or text that is not a JSON object, ends as a ParseError for the error
			// listener.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			result = Response.error(new ParseError(e));
		}
		catch (JSONException e)
		{
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public byte[] getBody() throws AuthFailureError
	{
		// The body comes unchanged from the base Request, which builds it from getParams().
		return super.getBody();
	}
}
