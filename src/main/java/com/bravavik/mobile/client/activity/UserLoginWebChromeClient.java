/*
 * Replaces the login WebView's JavaScript dialogs with native dialogs and copies progress and
 * title onto UserLoginActivity. Each dialog is non-cancelable and returns true to the WebView, so
 * the page waits for a button. The alert's OK button is a LoginConfirmClickListener built for the
 * JsResult. Confirm and prompt dialogs use the JsResult and JsPrompt listeners. Titles longer than
 * seven characters are shortened in the header.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bravavik.mobile.client.crash.AppLog;

class UserLoginWebChromeClient extends WebChromeClient {
    final UserLoginActivity activity;

    UserLoginWebChromeClient(UserLoginActivity userLoginActivity) {
        this.activity = userLoginActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new LoginConfirmClickListener(this, result));
        // Keeps back and outside touches from closing the dialog without a button settling the
        // result.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new JsResultConfirmListener(this, result));
        builder.setNegativeButton(android.R.string.cancel,
                new JsResultCancelListener(this, result));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok,
                new JsPromptConfirmListener(this, result, defaultValue));
        builder.setNegativeButton(android.R.string.cancel,
                new JsPromptCancelListener(this, result));
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Window window = activity.getWindow();
        // Scales 0 to 100 WebView progress to the 0 to 10000 window range, so 30 becomes 3000.
        window.setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The window title keeps the full text; only the header text is shortened.
        activity.setTitle(title);
        AppLog.debug("title:" + title);
        // A ten-character title shows as its first seven characters plus "..."; a title of exactly
        // seven shows as is. UserLoginActivity's back handling tests this header text for
        // keywords, so a keyword beyond the seventh character is not seen.
        if (title.length() > 7) {
            title = title.substring(0, 7);
            activity.view_title_txt.setText(title + "...");
        } else {
            activity.view_title_txt.setText(title);
        }
        // When the title was longer than seven characters, super receives the shortened title.
        super.onReceivedTitle(view, title);
    }
}
