package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 确认充值订单：支付失败后不再支付
class PayFailCancelListener implements DialogInterface.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PayFailCancelListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Re-enables the pay button that PayButtonClickListener disabled, so the user can pay
		// later.
		activity.payButton.setClickable(true);
	}
}
