package com.bravavik.mobile.client.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bravavik.mobile.client.net.listener.ResponseListener;

import android.util.Xml;

import java.io.StringReader;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 返回 XmlPullParser 的请求；params 作为表单参数随 POST 发送
 */
public class XmlRequest extends Request<XmlPullParser>
{
	private final Response.Listener<XmlPullParser> listener;
	private Map<String, String> params;
	private ResponseListener responseListener;

	public XmlRequest(int method, String url, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener,
			Map<String, String> params, String tag, ResponseListener responseListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
		this.params = params;
		this.responseListener = responseListener;
		setTag(tag);
	}

	public XmlRequest(String url, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener,
			Map<String, String> params, String tag, ResponseListener responseListener)
	{
		// Method 0 is Volley's GET.
		this(0, url, listener, errorListener, params, tag, responseListener);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		// Volley sends these as a form body only for POST and PUT. With GET they are not sent.
		return params;
	}

	@Override
	protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
			// The charset comes from the Content-Type header, or Volley's default when the header
			// has none.
			String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Runs on Volley's network thread before delivery. An exception thrown by the listener
			// becomes a ParseError.
			responseListener.onString(xml);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Cache entries follow the reply's HTTP cache headers.
			return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (Exception e)
		{
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(XmlPullParser response)
	{
		// Volley calls this on the main thread.
		listener.onResponse(response);
	}
}
