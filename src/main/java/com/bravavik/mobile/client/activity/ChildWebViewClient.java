/*
 * Drives navigation inside the child web view, where every link is intercepted. Links with scheme
 * m and host home.com or sale.com are handed to the activity. Web URLs are loaded in place and
 * counted in activity.step, and anything else goes to the dialer. The activity's loading dialog is
 * shown when a page starts and dismissed when it finishes. Load errors replace the page with a
 * fixed network-error message.
 */
package com.bravavik.mobile.client.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.utils.AppPathUtil;

class ChildWebViewClient extends WebViewClient {
	final ChildWebViewActivity activity;

	ChildWebViewClient(ChildWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}

		AppLog.debug("step02:" + activity.step);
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
		// Replaces the failed content with a local message page; the empty base and history URLs
		// keep no link to the failing address.
		activity.mWebView.loadDataWithBaseURL("",
				html, "text/html", "UTF-8", "");

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);

		if (uri.getScheme().equals("m") && uri.getHost().equals("home.com")) {
			// Going home resets the in-page navigation count before handing the URI over.
			activity.step = 0;
			activity.toIntentUri(uri);

		} else if (uri.getScheme().equals("m")
				&& uri.getHost().equals("sale.com")) {
			activity.toIntentUri(uri);

		} else if (AppPathUtil.isWebUrl(url)
				|| AppPathUtil.isWebPath(url)) {
			activity.step++;
			AppLog.debug("step01:" + activity.step + ";url:" + url);
			view.loadUrl(url);

		}else {

			// 其他链接交给系统拨号界面处理
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.debug("no handler for url:" + url);
			}
		}
		// Every branch returns true, so WebView never loads a URL on its own; web URLs load only
		// through the explicit loadUrl above.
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
