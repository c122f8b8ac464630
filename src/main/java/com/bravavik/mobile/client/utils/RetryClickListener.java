/*
 * Dialog button listener that reports TimeoutHelper.RESULT_RETRY to its TimeoutCallback, the same
 * code CheckTimeoutTask sends, and then dismisses the dialog.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.RESULT_RETRY;

import android.content.DialogInterface;

import com.bravavik.mobile.client.utils.TimeoutHelper.TimeoutCallback;

class RetryClickListener implements DialogInterface.OnClickListener {
	private final TimeoutCallback callback;

	RetryClickListener(TimeoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onResult(RESULT_RETRY);
		dialog.dismiss();
	}
}
