/*
 * Handles the OK button of a consult page's confirm dialog by confirming its JsResult, so the
 * script's confirm() call returns true.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConsultJsConfirmOkListener implements DialogInterface.OnClickListener {
	final ConsultWebChromeClient host;
	private final JsResult jsResult;

	ConsultJsConfirmOkListener(ConsultWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}
}
