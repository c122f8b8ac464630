/*
 * Handles the cancel button of a consult page's prompt dialog by cancelling its JsPromptResult, so
 * the script's prompt() call returns null.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class ConsultJsPromptCancelListener implements DialogInterface.OnClickListener {
	final ConsultWebChromeClient host;
	private final JsPromptResult jsResult;

	ConsultJsPromptCancelListener(ConsultWebChromeClient host, JsPromptResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.cancel();
	}
}
