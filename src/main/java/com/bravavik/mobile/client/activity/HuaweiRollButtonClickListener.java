package com.bravavik.mobile.client.activity;

import android.view.View;

// 预约抽奖：抽奖按钮
class HuaweiRollButtonClickListener implements View.OnClickListener {
	private final LotteryHuaweiActivity activity;

	HuaweiRollButtonClickListener(LotteryHuaweiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click starts a draw. This listener does nothing to block repeated taps.
		activity.startLottery();
	}
}
