package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 填写订单页面：选择上门自提的提货日期
 */
class PickupDateChoiceListener implements DialogInterface.OnClickListener {
	private final FillOrderActivity2 activity;

	PickupDateChoiceListener(FillOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String date = activity.dateOptions[which];
		activity.selfPickupDateName.setText(date);
		// 去掉末尾的 " (周X)"
		activity.orderHelper.putCache("pickingDate", date.substring(0, date.length() - 4));
		dialog.dismiss();
	}
}
