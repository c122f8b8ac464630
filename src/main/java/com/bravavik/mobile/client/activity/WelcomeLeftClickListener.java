package com.bravavik.mobile.client.activity;

import android.view.View;

// 答题欢迎页：参加答题，确认登录和订单后进入答题说明
class WelcomeLeftClickListener implements View.OnClickListener {
	private final AnswerQuetionWelcomeActivity activity;

	WelcomeLeftClickListener(AnswerQuetionWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The detail is requested first and the login check runs after it, on every tap.
		AnswerQuetionWelcomeActivity.requestDetail(activity);
		activity.checkLogin();
	}
}
