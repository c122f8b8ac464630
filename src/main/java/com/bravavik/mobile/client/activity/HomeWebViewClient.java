/*
 * Drives navigation for the main home WebView. The activity's progress dialog is shown when a page
 * starts and dismissed when it finishes, and a failed load is replaced by an inline message. Every
 * link is intercepted. Scheme "m" links to home.com or sale.com go to toIntentUri, and home.com
 * also resets step to 0. HTTP and HTTPS links open in ChildWebViewActivity with the URL saved in
 * preferences and step counted up. Any other URL goes to a dial intent.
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

class HomeWebViewClient extends WebViewClient {

	final MainHomeActivity activity;

	HomeWebViewClient(MainHomeActivity mainHomeActivity) {
		this.activity = mainHomeActivity;
	}

	public void onPageFinished(WebView view, String url) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
								   SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
		String msg = "<html>网络异常，请检查网络！</html>";
		String mimetype = "text/html";
		String encoding = "UTF-8";
		String historyUrl = "";
		// The error page is loaded with empty base and history URLs into the activity's WebView.
		activity.mWebView.loadDataWithBaseURL(historyUrl, msg, mimetype,
				encoding, historyUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}


	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		AppLog.debug("url:" + url);
		// The "m" scheme checks run before the HTTP test, and each branch is exclusive.
		if (uri.getScheme().equals("m") && uri.getHost().equals("home.com")) {
			activity.step = 0;
			activity.toIntentUri(uri);
		} else if (uri.getScheme().equals("m")
				&& uri.getHost().equals("sale.com")) {
			activity.toIntentUri(uri);
		} else if (AppPathUtil.isHttpUrl(url)
				|| AppPathUtil.isHttpsUrl(url)) {
			// step counts child pages opened from home; a home.com link sets it back to 0.
			activity.step++;
			activity.mPref.setUrl(url);
			Intent intent = new Intent(activity,
					ChildWebViewActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			// URLs with any other scheme, such as tel:, are handed to ACTION_DIAL; if no app takes
			// them, the failure is only logged.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.debug("no activity for url:" + url);
			}
		}
		// Returning true keeps the home WebView from loading any intercepted URL itself.
		return true;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (activity.dialog != null) {
			activity.dialog.show();
		}
	}
}
