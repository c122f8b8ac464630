package com.bravavik.mobile.client.activity;

import android.view.View;

/**
 * 答题：提交当前题的答案；答对时进入下一题，最后一题答对时提示可以抽奖，答错时提示再来一次
 */
class SubmitClickListener implements View.OnClickListener {
	private final AnswerQuestionActivity activity;

	SubmitClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentBlock == null) {
			return;
		}
		String answer = AnswerQuestionActivity.getSelectedAnswer(activity);
		if (!answer.equals(activity.currentBlock.getAnswer())) {
			AnswerQuestionActivity.showRetryDialog(activity);
			return;
		}
		int orderNumber = Integer.parseInt(activity.currentBlock.getQuestionOrderNumber());
		int questionSum = Integer.parseInt(activity.currentBlock.getQuestionSum());
		if (orderNumber < questionSum) {
			new QuestionLoadTask(activity).execute(orderNumber + 1);
		} else {
			AnswerQuestionActivity.showPassDialog(activity);
		}
	}
}
