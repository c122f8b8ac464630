package com.bravavik.mobile.client.activity;

import android.view.View;

// 答题：选项只能选一个
class OptionClickListener implements View.OnClickListener {
	private final AnswerQuestionActivity activity;

	OptionClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Single choice is handled in selectOption, not here.
		activity.selectOption(v);
	}
}
