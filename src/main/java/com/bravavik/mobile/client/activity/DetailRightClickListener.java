package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 答题说明：去购物（回到商城首页）
class DetailRightClickListener implements View.OnClickListener {
	private final AnswerQuetionDetailActivity activity;

	DetailRightClickListener(AnswerQuetionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set the state before finishing. The shop home then takes this page's place.
		activity.state = AnswerQuetionDetailActivity.goShopState;
		activity.startActivity(new Intent(activity, MainHomeActivity.class));
		activity.finish();
	}
}
