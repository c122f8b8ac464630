/*
 * Turns page events from the consult web view into activity UI. Load progress drives the window
 * progress bar. The page title is stored in activity.pageTitle and shown, shortened, in title_txt.
 * Script alert, confirm and prompt calls become non-cancelable native dialogs whose button
 * listeners resolve the pending JsResult.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ConsultWebChromeClient extends WebChromeClient {

	final ConsultViewActivity activity;

	ConsultWebChromeClient(ConsultViewActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * 主要的作用就是进度条的加载
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Scales WebView's 0–100 to the 0–10000 range of the window progress feature; for example,
		// 30 becomes 3000.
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
		activity.pageTitle = title;
		// Titles over 7 characters are cut and marked; a 10-character title shows its first 7
		// characters plus "...". pageTitle and the activity title keep the full text, while super
		// receives the cut text.
		if(title.length()>7){
        	title = title.substring(0, 7);
        	activity.title_txt.setText(title + "...");
        } else {
        	activity.title_txt.setText(title);
        }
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
				new ConsultJsAlertOkListener(this, result));
		// Non-cancelable, so the dialog closes only through a button that resolves the result.
		// Returning true tells WebView the app shows the dialog itself.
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
				new ConsultJsConfirmOkListener(this, result));
		builder.setNegativeButton(android.R.string.cancel,
				new ConsultJsConfirmCancelListener(this, result));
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
				new ConsultJsPromptOkListener(this, result, defaultValue));
		builder.setNegativeButton(android.R.string.cancel,
				new ConsultJsPromptCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}
}
