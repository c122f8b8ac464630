package com.bravavik.mobile.client.activity;

import android.view.View;

// 皮肤抽奖：抽奖按钮
class LotteryButtonClickListener implements View.OnClickListener {
	private final LotteryDynamicOnceActivity activity;

	LotteryButtonClickListener(LotteryDynamicOnceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All of the lottery logic runs in the activity.
		activity.onLotteryClick();
	}
}
