/*
 * Shows a web page opened from a notification. The intent supplies the URL, the title text and a
 * notification ID, which defaults to 0 and is cancelled through GetConfig on entry. The WebView
 * keeps every followed link inside itself and shows a cancellable progress dialog when a page
 * starts, closing it when a page finishes. The back key walks the WebView history before it leaves
 * the screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.utils.GetConfig;

public class NotificationActivity extends Activity {
	private WebView notifWebView;

	private TextView notifTitle;

	private ProgressDialog mProgressDialog;
	private int notification_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.notification);
		notifWebView = (WebView) findViewById(R.id.notif_web);
		notifTitle = (TextView) findViewById(R.id.notif_title_txt);
		String url = getIntent().getStringExtra("url");
		notification_id = getIntent().getIntExtra("notification_id", 0);
		GetConfig.cancelNotif(this, notification_id);
		notifTitle.setText(getIntent().getStringExtra("notifTitle"));
		
		setWebView(url);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}
	
	@Override
	protected void onDestroy() {
		notifWebView.loadUrl("");
		super.onDestroy();
	}

	private void setWebView(String url) {
		WebSettings webSettings = notifWebView.getSettings();
		// JavaScript is enabled and file access is disabled for loaded pages; the built-in zoom
		// controls let the user scale the content.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		notifWebView.loadUrl(url);
		
		notifWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {					
					mProgressDialog.cancel();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				// Every page start opens a new cancellable dialog through onLoading and stores it
				// in mProgressDialog, which onPageFinished later cancels.
				onLoading();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view and returning true keeps navigation inside
				// this screen instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns to the previous page while history exists; only when canGoBack() is false
		// does the default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && notifWebView.canGoBack()) {
			notifWebView.goBack(); 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
	}

}
