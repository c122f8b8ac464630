/*
 * OK button of the prompt dialog in HomeWebChromeClient.onJsPrompt. It confirms with the page's
 * own default value. That dialog has no input field, so prompt() always returns that default.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class HomePromptOkListener implements DialogInterface.OnClickListener {
	private final JsPromptResult result;
	private final String defaultValue;
	final HomeWebChromeClient chromeClient;

	HomePromptOkListener(HomeWebChromeClient chromeClient, JsPromptResult result,
						 String defaultValue) {
		this.chromeClient = chromeClient;
		this.result = result;
		this.defaultValue = defaultValue;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm(defaultValue);
	}
}
