/*
 * Handles the cancel button of a login page's prompt dialog by cancelling its JsPromptResult, so
 * the script's prompt() call returns null.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {
	final UserLoginWebChromeClient host;
	private final JsPromptResult jsResult;

	JsPromptCancelListener(UserLoginWebChromeClient host,
			JsPromptResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.cancel();
	}
}
