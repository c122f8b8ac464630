/*
 * Handles the OK button of a child page's alert dialog by confirming its JsResult, which lets the
 * page's script continue past alert().
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ChildJsAlertOkListener implements DialogInterface.OnClickListener {
	final ChildWebChromeClient host;
	private final JsResult jsResult;

	ChildJsAlertOkListener(ChildWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}
}
