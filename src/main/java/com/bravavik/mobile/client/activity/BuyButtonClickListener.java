package com.bravavik.mobile.client.activity;

import android.view.View;

// 立即购买：去团购页面
class BuyButtonClickListener implements View.OnClickListener {
	private final LotteryActivity activity;

	BuyButtonClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the activity; the view is not used.
		activity.goToGroupBuying();
	}
}
