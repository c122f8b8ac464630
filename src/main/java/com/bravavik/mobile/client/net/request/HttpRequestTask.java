/*
 * Front end for issuing requests through the shared RequestManager queue. The method chosen at
 * construction decides whether sendRequest and sendRequestAs build GET or POST requests. The
 * adapter listeners created there forward success and error back to the ResponseListener in the
 * package-visible listener field. sendRequest yields an XML parser through onXml, and
 * sendRequestAs yields a Gson-parsed object through onResponse.
 */
package com.bravavik.mobile.client.net.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravavik.mobile.client.net.listener.ResponseListener;

import java.util.Map;

public class HttpRequestTask
{
	ResponseListener listener;
	private XmlRequest request;
	private int method;
	private Map<String, String> params;
	private String tag;
	private RequestManager queue;
	private Context context;
	private String url;

	/**
	 * These match Volley's Request.Method GET and POST codes, so method is passed straight through
	 * to the request constructors.
	 */
	private static final int METHOD_GET = 0;
	private static final int METHOD_POST = 1;


	public HttpRequestTask(Context context, int method, Map<String, String> params, ResponseListener listener, String tag)
	{
		this.method = method;
		this.params = params;

		queue = RequestManager.getInstance(context);
		this.listener = listener;
		this.tag = tag;
		this.context = context;
	}


	/**
	 * Defaults to GET.
	 */
	public HttpRequestTask(Context context, Map<String, String> params, ResponseListener listener, String tag)
	{
		this(context, METHOD_GET, params, listener, tag);
	}

	public void sendRequest(String url)
	{
		// A method other than 0 or 1 sends nothing and triggers no callback.
		if (method == METHOD_GET)
		{
			request = new XmlRequest(url, new XmlSuccessListener(this), new XmlErrorListener(this), params, tag, listener);
			RequestManager.addRequest(request);
		}
		else if (method == METHOD_POST)
		{
			request = new XmlRequest(method, url, new PostXmlSuccessListener(this), new PostXmlErrorListener(this), params, tag, listener);
			RequestManager.addRequest(request);
		}
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	public <T> void sendRequestAs(String url, Class<T> type)
	{

		if (method == METHOD_GET)
		{
			 RequestManager.addRequest(new GsonRequest(url, type, new ObjectSuccessListener(this),
					new ObjectErrorListener(this), params, tag, listener));
		}
		else if (method == METHOD_POST)
		{
			 RequestManager.addRequest(new GsonRequest(method, url, type, new PostObjectSuccessListener(this),
					new PostObjectErrorListener(this), params, tag, listener));
		}
	}




	public void cancelAll()
	{
		if (queue != null)
		{
			// Volley cancels only the queued requests whose tag is this task's context. The null
			// check covers queue, while the queue actually cancelled is fetched again from
			// RequestManager.
			RequestManager.getRequestQueue(context).cancelAll(context);
		}
	}



	/**
	 * True when either the mobile or the Wi-Fi network reports connected; no other network type is
	 * consulted.
	 */
	public boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 没有移动网络或WiFi模块的设备上对应信息为null
		if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected()))
		{
			return true;
		}
		return false;
	}
}
