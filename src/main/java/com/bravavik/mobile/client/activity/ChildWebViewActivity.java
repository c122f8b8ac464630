package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.utils.DialogTool;
import com.bravavik.mobile.client.utils.ModelUtil;

/**
 * 子网页：打开首页或推送中的 http 链接(extra "url")，页内 http 链接在本页加载
 */
public class ChildWebViewActivity extends BaseActivity {
	ProgressDialog dialog;
	/**
	 * Back walks the web history only while step is above 0. Otherwise it falls through to the
	 * default handling, which closes the page.
	 */
	int step = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.sub_webview);
		mWebView = (WebView) findViewById(R.id.sub_webviews);
		dialog = DialogTool.createNoTitleProgressDialog(this, "请稍后...");
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// When offline, cached copies are used even if expired, so earlier pages can still open.
		if (ModelUtil.isNetConnection(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {// 从缓存中读取
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Reset the shared JSInterface instance before exposing it to this page's scripts as
		// "wst".
		JSInterface.getInstance(this).clearJs();
		mWebView.addJavascriptInterface(JSInterface.getInstance(this), "wst");
		mWebView.setWebViewClient(new ChildWebViewClient(this));
		mWebView.setWebChromeClient(new ChildWebChromeClient(this));
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && step > 0 && mWebView.canGoBack()) {
			step--;
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This builds an implicit intent with only data set. It throws ActivityNotFoundException if no
	 * app handles the uri.
	 */
	public void toIntentUri(Uri uri) {
		Intent intent = new Intent();
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog may still be showing when the activity is destroyed. Dismissing it avoids a
		// leaked window.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
