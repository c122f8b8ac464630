package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

// 充值：显示查到的实付金额
class RechargeMainHandler extends Handler {
	static final int REAL_PAY = 1;

	private final RechargeMainActivity activity;

	RechargeMainHandler(RechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == REAL_PAY) {
			// obj is the real-pay string sent by RealPayThread.
			activity.realPayText.setText((String) msg.obj);
		}
	}
}
