/*
 * Handles the cancel button of a consult page's confirm dialog by cancelling its JsResult, so the
 * script's confirm() call returns false.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConsultJsConfirmCancelListener implements DialogInterface.OnClickListener {
	final ConsultWebChromeClient host;
	private final JsResult jsResult;

	ConsultJsConfirmCancelListener(ConsultWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.cancel();
	}
}
