/*
 * Replaces the main home WebView's JavaScript dialogs with native alert dialogs and copies page
 * progress and title onto the activity. Alert, confirm and prompt each build a non-cancelable
 * dialog whose buttons are the Home*Listener handlers, and those handlers settle the page's
 * result. Returning true tells the WebView the dialog is handled here, so the page's script waits
 * until a button is pressed.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomeWebChromeClient extends WebChromeClient {
	final MainHomeActivity activity;

	HomeWebChromeClient(MainHomeActivity mainHomeActivity) {
		this.activity = mainHomeActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new HomeConfirmClickListener(this, result));
		// Without setCancelable(false), back or an outside touch could close the dialog without
		// settling the result.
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
				new HomeOkClickListener(this, result));
		builder.setNegativeButton(android.R.string.cancel,
				new HomeCancelClickListener(this, result));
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
				new HomePromptOkListener(this, result, defaultValue));
		builder.setNegativeButton(android.R.string.cancel,
				new HomePromptCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		Window window = activity.getWindow();
		// WebView progress runs 0 to 100 and window progress runs 0 to 10000, so 45 becomes 4500
		// and 100 becomes 10000.
		window.setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
		// The title goes both to the window title and to the activity's main_txt header.
		activity.main_txt.setText(title);
		super.onReceivedTitle(view, title);
	}

}
