package com.bravavik.mobile.client.activity;

import android.view.View;

// 答题欢迎页的没有订单提示：知道了，关闭提示
class WelcomeMiddleClickListener implements View.OnClickListener {
	private final AnswerQuetionWelcomeActivity activity;

	WelcomeMiddleClickListener(AnswerQuetionWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes the prompt and re-enables both buttons; nothing is cached or started.
		activity.findViewById(R.id.ansq_dialog).setVisibility(View.GONE);
		activity.findViewById(R.id.ansq_btn_left).setEnabled(true);
		activity.findViewById(R.id.ansq_btn_right).setEnabled(true);
	}
}
