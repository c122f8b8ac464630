package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 订单确认页面：不输入手机号，不提交
 */
class PhoneCancelListener implements DialogInterface.OnClickListener {
	private final CompleteOrderOneActivity2 activity;

	PhoneCancelListener(CompleteOrderOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Undoes the submit in progress and restores the button; nothing is sent.
		CompleteOrderOneActivity2.resetSubmitting(activity);
		activity.submitButton.setClickable(true);
		dialog.cancel();
	}
}
