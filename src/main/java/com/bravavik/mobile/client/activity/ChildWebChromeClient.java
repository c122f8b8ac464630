/*
 * Turns page events from the child web view into activity UI. Load progress drives the window
 * progress bar, and the page title becomes the activity title. Script alert, confirm and prompt
 * calls become non-cancelable native dialogs. Each dialog button gets its own listener that
 * resolves the pending JsResult, so the page's script stays blocked until the user taps a button.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChildWebChromeClient extends WebChromeClient {

	final ChildWebViewActivity activity;

	ChildWebChromeClient(ChildWebViewActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * 主要的作用就是进度条的加载
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports progress as 0–100, while the window progress feature takes 0–10000. For
		// example, 45 becomes 4500, and 100 fills the bar.
		activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				newProgress * 100);
		super.onProgressChanged(view, newProgress);
	}

	/**
	 * 获取网络标题
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
		super.onReceivedTitle(view, title);
	}

	/**
	 * 当一个网页的JS想显示一个Alert的时候
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new ChildJsAlertOkListener(this, result));
		// With no cancel path, the dialog closes only through OK, which always resolves the
		// result. Returning true tells WebView not to show its own dialog.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	/**
	 * 当一个网页的JS想显示一个confirm对话框的时候
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new ChildJsConfirmOkListener(this, result));
		builder.setNegativeButton(android.R.string.cancel,
				new ChildJsConfirmCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	/**
	 * 当一个网页要弹出一个input prompt的时候
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new ChildJsPromptOkListener(this, result, defaultValue));
		builder.setNegativeButton(android.R.string.cancel,
				new ChildJsPromptCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}
}
