package com.bravavik.mobile.client.activity;

import android.view.View;

// 预约抽奖：放弃获奖
class GiveUpClickListener implements View.OnClickListener {
	private final LotteryHuaweiActivity activity;

	GiveUpClickListener(LotteryHuaweiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This only delegates; all handling is in giveUp.
		activity.giveUp();
	}
}
