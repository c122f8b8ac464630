package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 订单确认页面：不同意支付须知，不提交
 */
class PayNoticeCancelListener implements DialogInterface.OnClickListener {
	private final CompleteOrderOneActivity2 activity;

	PayNoticeCancelListener(CompleteOrderOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.payNoticeAccepted = false;
		// Clears the submitting state and re-enables the button so a later tap can submit again.
		CompleteOrderOneActivity2.resetSubmitting(activity);
		activity.submitButton.setClickable(true);
		dialog.cancel();
	}
}
