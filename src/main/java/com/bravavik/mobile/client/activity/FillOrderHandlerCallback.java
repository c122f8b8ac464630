package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 填写订单页面：运费计算完成后刷新金额
 */
class FillOrderHandlerCallback implements Handler.Callback {
	private final FillOrderActivity2 activity;

	FillOrderHandlerCallback(FillOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only a successful freight result (what == 1) refreshes the amounts. A failure leaves the
		// shown amounts unchanged.
		if (msg.arg1 == activity.orderHelper.RESPONSE_TARGET_SHOWFREIGHT && msg.what == 1) {
			activity.refreshPriceDisplay();
		}
		return false;
	}
}
