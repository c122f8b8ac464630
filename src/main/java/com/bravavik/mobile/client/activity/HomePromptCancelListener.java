/*
 * Cancel button of the prompt dialog in HomeWebChromeClient.onJsPrompt; cancelling the
 * JsPromptResult makes the page's prompt() return null.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class HomePromptCancelListener implements DialogInterface.OnClickListener {
	private final JsPromptResult result;
	final HomeWebChromeClient chromeClient;

	HomePromptCancelListener(HomeWebChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
