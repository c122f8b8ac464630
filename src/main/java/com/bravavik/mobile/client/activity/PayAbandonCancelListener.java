package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 确认充值订单：确认放弃支付，关闭页面
class PayAbandonCancelListener implements DialogInterface.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PayAbandonCancelListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss before finish so the dialog window is not left on a finishing activity.
		dialog.dismiss();
		activity.finish();
	}
}
