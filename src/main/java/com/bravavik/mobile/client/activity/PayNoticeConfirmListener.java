package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 订单确认页面：同意支付须知后继续提交
 */
class PayNoticeConfirmListener implements DialogInterface.OnClickListener {
	private final CompleteOrderOneActivity2 activity;

	PayNoticeConfirmListener(CompleteOrderOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before verifyAndSubmit so the flag is already in place when it runs.
		activity.payNoticeAccepted = true;
		activity.verifyAndSubmit();
	}
}
