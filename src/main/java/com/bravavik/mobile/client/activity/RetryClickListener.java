package com.bravavik.mobile.client.activity;

import android.view.View;

// 答题答错后：从第一题再来一次
class RetryClickListener implements View.OnClickListener {
	private final AnswerQuestionActivity activity;

	RetryClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogView.setVisibility(View.GONE);
		// Restores the normal submit handler before question 1 is reloaded.
		activity.submitView.setOnClickListener(activity.submitClickListener);
		new QuestionLoadTask(activity).execute(1);
	}
}
