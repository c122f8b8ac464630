/*
 * Dialog button listener that reports TimeoutHelper.RESULT_CONFIRM to its TimeoutCallback before
 * dismissing the dialog, so the callback runs while the dialog is still showing.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.RESULT_CONFIRM;

import android.content.DialogInterface;

import com.bravavik.mobile.client.utils.TimeoutHelper.TimeoutCallback;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final TimeoutCallback callback;

	ConfirmClickListener(TimeoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onResult(RESULT_CONFIRM);
		dialog.dismiss();
	}
}
