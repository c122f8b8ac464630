/*
 * Handles the cancel button of a login page's confirm dialog by cancelling its JsResult, so the
 * script's confirm() call returns false.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultCancelListener implements DialogInterface.OnClickListener {
	final UserLoginWebChromeClient host;
	private final JsResult jsResult;

	JsResultCancelListener(UserLoginWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.cancel();
	}
}
