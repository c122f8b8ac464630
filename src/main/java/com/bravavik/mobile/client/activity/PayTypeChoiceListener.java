package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 填写订单页面：选择支付方式
 */
class PayTypeChoiceListener implements DialogInterface.OnClickListener {
	private final FillOrderActivity2 activity;

	PayTypeChoiceListener(FillOrderActivity2 activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes all three arrays, so payTypeNames and payTypeCodes must keep the same
		// order and length.
		activity.payType = activity.payTypeNames[which];
		activity.orderHelper.putCache("payType", activity.payTypeNames[which]);
		activity.orderHelper.putCache("payCode", activity.payTypeCodes[which]);
		activity.refreshPayType();
		dialog.dismiss();
	}
}
