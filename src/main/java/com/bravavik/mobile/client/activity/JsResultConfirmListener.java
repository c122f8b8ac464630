/*
 * Handles the OK button of a login page's confirm or alert dialog by confirming its JsResult,
 * letting the page's script continue.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultConfirmListener implements DialogInterface.OnClickListener {
	final UserLoginWebChromeClient host;
	private final JsResult jsResult;

	JsResultConfirmListener(UserLoginWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}
}
