package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 确认充值订单：放弃支付时选择继续支付，重新打开支付客户端
class PayAbandonConfirmListener implements DialogInterface.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PayAbandonConfirmListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Reuses the order response already held, so payment restarts without submitting the order
		// again.
		RechargeCompleteOrderActivity.startBestPay(activity, activity.yiOrderResponse);
	}
}
