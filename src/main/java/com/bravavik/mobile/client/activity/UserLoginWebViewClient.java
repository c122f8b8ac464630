/*
 * Drives navigation for the login WebView. The activity's dialog is shown when a page starts and
 * dismissed when it finishes, and a failed load is replaced by an inline message. Every link is
 * intercepted. Scheme "m" links to person.com or consult.com reset step and go to toIntentUri.
 * HTTP and HTTPS links load in the same WebView and raise step by one. Any other URL goes to a
 * dial intent for tel: and a view intent otherwise.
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

class UserLoginWebViewClient extends WebViewClient {
    final UserLoginActivity activity;

    UserLoginWebViewClient(UserLoginActivity userLoginActivity) {
        this.activity = userLoginActivity;
    }

    public void onPageFinished(WebView view, String url) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        AppLog.debug("step02:" + activity.step);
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
        // The error message replaces the failed page, with empty base and history URLs.
        activity.mWebView.loadDataWithBaseURL(historyUrl, msg, mimetype,
                encoding, historyUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
		AppLog.debug("uri:" + uri);
        // The "m" scheme checks come first; both reset step to 0 before leaving the WebView.
        if (uri.getScheme().equals("m") && uri.getHost().equals("person.com")) {// 个人中心
            activity.step = 0;
            activity.toIntentUri(uri);
        } else if (uri.getScheme().equals("m")
                && uri.getHost().equals("consult.com")) {
            activity.step = 0;
            activity.toIntentUri(uri);
        } else if (AppPathUtil.isHttpUrl(url)
                || AppPathUtil.isHttpsUrl(url)) {
            // Two link clicks make step 2. Two back presses with history bring it to 0, and a
            // third takes it to -1, which closes the screen.
            activity.step++;
			AppLog.debug("step01:" + activity.step);
            // The page loads in this same WebView, so its history grows and back can return to it.
            view.loadUrl(url);
        } else {
            Intent intent = new Intent();
            // tel: links open the dialer; other schemes go to ACTION_VIEW, and a missing handler
            // is only logged.
            intent.setAction("tel".equals(uri.getScheme())
                    ? Intent.ACTION_DIAL : Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLog.debug("no activity for uri:" + uri);
            }
        }
        // Returning true means the WebView never loads an intercepted URL itself; HTTP pages load
        // only through the explicit loadUrl above.
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.dialog != null) {
            activity.dialog.show();
        }
    }
}
