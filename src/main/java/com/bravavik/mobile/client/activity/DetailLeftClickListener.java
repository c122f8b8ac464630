package com.bravavik.mobile.client.activity;

import android.view.View;

// 答题说明：开始答题（未登录时显示提示）
class DetailLeftClickListener implements View.OnClickListener {
	private final AnswerQuetionDetailActivity activity;

	DetailLeftClickListener(AnswerQuetionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// updateState decides between starting the quiz and showing the login prompt.
		AnswerQuetionDetailActivity.updateState(activity);
	}
}
