package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 天翼生活：不输入手机号
// 确认充值订单：不输入付款的手机号时不支付，恢复支付按钮
class PhoneInputCancelListener implements DialogInterface.OnClickListener {
	private final TianyiCloudActivity activity;
	private final RechargeCompleteOrderActivity recharge;

	/**
	 * Exactly one of activity and recharge is set, chosen by the constructor. Only the recharge
	 * page has a button to restore.
	 */
	PhoneInputCancelListener(TianyiCloudActivity activity) {
		this.activity = activity;
		this.recharge = null;
	}

	PhoneInputCancelListener(RechargeCompleteOrderActivity recharge) {
		this.activity = null;
		this.recharge = recharge;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (recharge != null) {
			recharge.payButton.setClickable(true);
		}
	}
}
