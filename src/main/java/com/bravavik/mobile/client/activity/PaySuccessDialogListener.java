package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 确认充值订单：支付成功，关闭页面
class PaySuccessDialogListener implements DialogInterface.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PaySuccessDialogListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed first because the dialog window belongs to the activity being finished.
		dialog.dismiss();
		activity.finish();
	}
}
