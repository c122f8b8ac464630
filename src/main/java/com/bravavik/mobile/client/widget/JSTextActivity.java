/*
 * Hosts a WebView that loads a bundled asset page with JavaScript enabled and registers an
 * ADJavaScriptInterface for it under the name "beauty". A main-thread Handler turns what==0
 * messages that carry a goods id into a product-detail launch. The inner ADJSInterface reaches
 * that handler by posting a Runnable that calls a page function and then sends the message.
 */
package com.bravavik.mobile.client.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.MobileProductDetailActivity;
import com.bravavik.mobile.client.activity.R;

public class JSTextActivity extends Activity
{
	private WebView mWebView;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_coach_web);
		mWebView = (WebView) findViewById(R.id.site_coach_web_webview);

		// The no-argument Handler binds to the looper of the thread that creates it, which is the
		// main thread in onCreate.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case 0:
						// obj must be a String; any other type throws ClassCastException.
						String goodsId = (String) msg.obj;
						Intent intent = new Intent(JSTextActivity.this, MobileProductDetailActivity.class);
						intent.putExtra("goodsId", goodsId);
						startActivity(intent);
						break;

					default:
						break;
				}
			}

		};

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new ADJavaScriptInterface(this), "beauty");
		mWebView.loadUrl("file:///android_asset/justify.html");
	}

	public class ADJSInterface
	{
		public void turnGoodsDetail()
		{
			Toast.makeText(JSTextActivity.this, "lalalalalal", Toast.LENGTH_SHORT).show();
		}
		
		public void fuckMeNow(final String goodsId)
		{
			// Bridge calls from page scripts arrive off the main thread, and posting moves the
			// WebView call and the message onto the handler's thread.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mWebView.loadUrl("javascript:wave()");
					Message message = Message.obtain();
					message.what = 0;
					message.obj = goodsId;
					mHandler.sendMessage(message);
				}
			});
		}
	}
}
