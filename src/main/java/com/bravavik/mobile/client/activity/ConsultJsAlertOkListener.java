/*
 * Handles the OK button of a consult page's alert dialog by confirming its JsResult, which lets
 * the page's script continue past alert().
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConsultJsAlertOkListener implements DialogInterface.OnClickListener {
	final ConsultWebChromeClient host;
	private final JsResult jsResult;

	ConsultJsAlertOkListener(ConsultWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}
}
