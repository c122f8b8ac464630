package com.bravavik.mobile.client.activity;

import android.view.View;

// 再抽一次：先提示不保存上次的记录
class RetryButtonClickListener implements View.OnClickListener {
	private final LotteryActivity activity;

	RetryButtonClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only shows the confirmation dialog; no draw starts from this click.
		activity.showContinueDialog();
	}
}
