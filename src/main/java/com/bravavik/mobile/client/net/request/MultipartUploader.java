/*
 * Uploads form fields and files in one multipart POST with the Apache HTTP client, reporting
 * through a ResponseListener. upload builds the entity from the params map given at construction.
 * It sends the entity synchronously on the calling thread with 60-second connect and read
 * timeouts, and passes the body of a 200 response to onString.
 */
package com.bravavik.mobile.client.net.request;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import com.android.volley.VolleyError;
import com.bravavik.mobile.client.net.listener.ResponseListener;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class MultipartUploader
{
	private String url;
	private Map<String, String> params;

	private ResponseListener listener;

	public MultipartUploader(String url, Map<String, String> params, ResponseListener listener)
	{
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	/**
	 * Two keys are special: the value under img or media is a file path sent as a file part, and
	 * media also adds a mediaName text part holding the file's name. Every other entry becomes a
	 * UTF-8 text part under its own key, and parts follow the map's iteration order. Returns null
	 * if a text part cannot be encoded.
	 */
	public MultipartEntity buildEntity(Map<String, String> params)
	{
		MultipartEntity entity = new MultipartEntity();
		try
		{
			for (String str : params.keySet())
			{
				if (str.equals("img"))
				{
					FileBody pic = new FileBody(new File(params.get(str)));
					entity.addPart("img", pic);
					continue;
				}
				if (str.equals("media"))
				{
					FileBody media = new FileBody(new File(params.get(str)));
					entity.addPart("media", media);
					entity.addPart("mediaName", new StringBody(media.getFilename()));
					continue;
				}
				StringBody content = new StringBody(params.get(str), Charset.forName("UTF-8"));
				entity.addPart(str, content);
			}
			return entity;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public void upload()
	{
		try
		{
			HttpPost post = new HttpPost(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 60000 ms each, so a stalled connect and then a stalled read can block this thread
			// for up to a minute apiece.
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			post.setParams(httpParameters);
			post.setEntity(buildEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// The listener hears about status 200 and about a failed connection; other statuses
			// produce no callback.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode())
			{
				String responseString = EntityUtils.toString(response.getEntity());
				listener.onString(responseString);
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			listener.onError(new VolleyError(e));
		}
		catch (ParseException e)
		{
			// A ParseException while reading the body is only printed, so the listener gets no
			// callback in that case.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			listener.onError(new VolleyError(e));
		}
	}
}
