package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 填写订单页面：选择提货时区，"1" 上午，"2" 下午
 */
class PickupTimeChoiceListener implements DialogInterface.OnClickListener {
	private final FillOrderActivity2 activity;

	PickupTimeChoiceListener(FillOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String time = activity.timeOptions[which];
		activity.selfPickupTimeText.setText(time);
		// Any text other than exactly 上午 is stored as "2", so a new option would be cached as
		// afternoon.
		activity.orderHelper.putCache("pickingTime", "上午".equals(time) ? "1" : "2");
		dialog.dismiss();
	}
}
