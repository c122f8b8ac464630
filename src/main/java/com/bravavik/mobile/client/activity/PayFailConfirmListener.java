package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 确认充值订单：支付失败后重新支付
class PayFailConfirmListener implements DialogInterface.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PayFailConfirmListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Calls startOrderPay directly; no new order is saved before paying again.
		RechargeCompleteOrderActivity.startOrderPay(activity);
	}
}
