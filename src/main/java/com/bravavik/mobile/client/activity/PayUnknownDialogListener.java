package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 确认充值订单：支付情况未知，关闭页面（订单状态稍后更新）
class PayUnknownDialogListener implements DialogInterface.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PayUnknownDialogListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Leaves without retrying or querying, in the same way as the success dialog.
		activity.finish();
	}
}
