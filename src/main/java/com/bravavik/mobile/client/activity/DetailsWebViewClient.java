package com.bravavik.mobile.client.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页的网页：链接在本页内打开
 */
class DetailsWebViewClient extends WebViewClient {

	DetailsWebViewClient(DetailsActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading here and returning true keeps every link inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
