/*
 * OK button of the alert dialog in HomeWebChromeClient.onJsAlert; confirming the JsResult lets the
 * page's blocked alert() call return.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class HomeConfirmClickListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	final HomeWebChromeClient chromeClient;

	HomeConfirmClickListener(HomeWebChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
