package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 订单确认页面：确认再次提交
 */
class RepeatSubmitContinueListener implements DialogInterface.OnClickListener {
	private final CompleteOrderOneActivity2 activity;

	RepeatSubmitContinueListener(CompleteOrderOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reset runs before checkAndSubmit, so the resubmit starts from a cleared submitting
		// state.
		CompleteOrderOneActivity2.resetSubmitting(activity);
		CompleteOrderOneActivity2.checkAndSubmit(activity);
	}
}
