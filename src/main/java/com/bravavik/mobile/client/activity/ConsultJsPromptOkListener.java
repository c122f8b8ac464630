/*
 * Handles the OK button of a consult page's prompt dialog by confirming its JsPromptResult with
 * the string given at construction, which becomes the return value of the script's prompt() call.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class ConsultJsPromptOkListener implements DialogInterface.OnClickListener {
	final ConsultWebChromeClient host;
	private final JsPromptResult jsResult;
	private final String message;

	ConsultJsPromptOkListener(ConsultWebChromeClient host,
			JsPromptResult jsResult, String message) {
		this.host = host;
		this.jsResult = jsResult;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm(message);
	}
}
