package com.bravavik.mobile.client.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 帮助页面：链接在本页打开，页面读完时关闭进度
class PhoneWebViewClient extends WebViewClient {
	private final SitePhoneWebActivity activity;

	PhoneWebViewClient(SitePhoneWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url and returning true keeps links in this WebView instead of handing them
		// to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressView.dismiss();
	}
}
