/*
 * Drives navigation inside the consult web view, where every link is intercepted. Links with
 * scheme m and host home.com or sale.com go to the activity. Web URLs are loaded in place, counted
 * in activity.step and saved through activity.mPref. Anything else goes to the dialer. The loading
 * dialog spans each page load, and load errors replace the page with a fixed network-error
 * message.
 */
package com.bravavik.mobile.client.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.utils.AppPathUtil;

class ConsultWebViewClient extends WebViewClient {
	final ConsultViewActivity activity;

	ConsultWebViewClient(ConsultViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}

		AppLog.debug("step:" + activity.step);
		// 页面内跳转过后，显示详情页底部布局
		if (activity.step > 0) {
			activity.consult_detail_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		String html = "<html>"
				+ ("网络异常，请检查网络！")
				+ "</html>";
		activity.mWebView.loadDataWithBaseURL("", html,
				"text/html", "UTF-8", "");

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);

		if (uri.getScheme().equals("m") && uri.getHost().equals("home.com")) {
			// Going home resets the count before handing off; the detail footer is only ever made
			// visible in this class, never hidden.
			activity.step = 0;
			activity.toIntentUri(uri);

		} else if (uri.getScheme().equals("m")
				&& uri.getHost().equals("sale.com")) {
			activity.toIntentUri(uri);

		} else if (AppPathUtil.isWebUrl(url)
				|| AppPathUtil.isWebPath(url)) {
			activity.step++;

			AppLog.debug("url:" + url);
			// The URL is stored before loading, so the saved value is the last link followed, even
			// if that load then fails.
			activity.mPref.setUrl(url);
			view.loadUrl(url);

		} else {

			// 其他链接交给系统拨号界面处理
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			// Any other URL, such as a tel: link, is offered to the dialer; if no app handles the
			// intent, the case is only logged.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.debug("no activity for url:" + url);
			}
		}
		// True in every branch, so WebView never navigates by itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (activity.dialog != null) {
			activity.dialog.show();
		}
	}
}
