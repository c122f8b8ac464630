/*
 * Handles the OK button of a login page's prompt dialog by confirming its JsPromptResult with the
 * string given at construction, which becomes the script's prompt() return value.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {
	final UserLoginWebChromeClient host;
	private final JsPromptResult jsResult;
	private final String message;

	JsPromptConfirmListener(UserLoginWebChromeClient host,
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
