package com.bravavik.mobile.client.activity;

import android.view.View;

// 预约抽奖：领取奖品
class AcceptClickListener implements View.OnClickListener {
	private final LotteryHuaweiActivity activity;

	AcceptClickListener(LotteryHuaweiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All work is done by the activity; this listener holds no state.
		activity.acceptPrize();
	}
}
