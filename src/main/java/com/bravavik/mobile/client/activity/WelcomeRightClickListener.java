package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 答题欢迎页：去购物（回到商城首页）
class WelcomeRightClickListener implements View.OnClickListener {
	private final AnswerQuetionWelcomeActivity activity;

	WelcomeRightClickListener(AnswerQuetionWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// State is set before finish(), so callbacks that run while the activity is torn down
		// already see goShopState.
		activity.state = AnswerQuetionWelcomeActivity.goShopState;
		activity.startActivity(new Intent(activity, MainHomeActivity.class));
		activity.finish();
	}
}
