/*
 * Handles the cancel button of a child page's confirm dialog by cancelling its JsResult, so the
 * script's confirm() call returns false.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ChildJsConfirmCancelListener implements DialogInterface.OnClickListener {
	final ChildWebChromeClient host;
	private final JsResult jsResult;

	ChildJsConfirmCancelListener(ChildWebChromeClient host, JsResult jsResult) {
		this.host = host;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.cancel();
	}
}
