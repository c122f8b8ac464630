package com.bravavik.mobile.client.net.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class RequestManager
{
	private static RequestManager instance;
	private static RequestQueue requestQueue;

	private RequestManager(Context context)
	{
		// The application context is used so that the process-wide queue keeps no activity alive.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized RequestManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new RequestManager(context);
		}
		return instance;
	}

	public static RequestQueue getRequestQueue(Context context)
	{
		return getInstance(context).requestQueue;
	}

	@SuppressWarnings("rawtypes")
	public static void addRequest(Request request)
	{
		// Uses the static queue directly. getInstance or getRequestQueue must have run once before
		// this.
		requestQueue.add(request);
	}
}
