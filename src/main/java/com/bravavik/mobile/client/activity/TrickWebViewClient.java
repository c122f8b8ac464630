package com.bravavik.mobile.client.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 帮助页面：链接在本页打开，页面读完时关闭进度
class TrickWebViewClient extends WebViewClient {
	private final SiteCommonSenceTrickActivity activity;

	TrickWebViewClient(SiteCommonSenceTrickActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading here and returning true keeps links inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs for every page that finishes, including followed links.
		activity.progressBar.dismiss();
	}
}
