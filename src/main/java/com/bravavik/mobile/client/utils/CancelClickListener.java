/*
 * Dialog button listener that reports TimeoutHelper.RESULT_CANCEL to the stored TimeoutCallback
 * and then dismisses the dialog; the Confirm and Retry listeners differ only in the result code.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.RESULT_CANCEL;

import android.content.DialogInterface;

import com.bravavik.mobile.client.utils.TimeoutHelper.TimeoutCallback;

class CancelClickListener implements DialogInterface.OnClickListener {
	private final TimeoutCallback callback;

	CancelClickListener(TimeoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onResult(RESULT_CANCEL);
		dialog.dismiss();
	}
}
