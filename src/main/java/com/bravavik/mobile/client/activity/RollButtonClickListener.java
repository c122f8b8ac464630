package com.bravavik.mobile.client.activity;

import android.view.View;

// 立即抽奖
class RollButtonClickListener implements View.OnClickListener {
	private final LotteryActivity activity;

	RollButtonClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Starts the draw at once, with no confirmation step.
		activity.startLottery();
	}
}
