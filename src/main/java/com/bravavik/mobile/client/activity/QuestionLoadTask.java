package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bravavik.mobile.client.domain.QuestionBlock;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 答题：读取第 n 题（ClientService.findQuestionById）并显示
 */
class QuestionLoadTask extends AsyncTask<Integer, Void, QuestionBlock> {
	private final AnswerQuestionActivity activity;

	QuestionLoadTask(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	protected QuestionBlock doInBackground(Integer... params) {
		return ClientController.getController().getService().findQuestionById(params[0]);
	}

	@Override
	protected void onPostExecute(QuestionBlock block) {
		// A missing order number counts as a failed load, so the current question and dialog stay
		// unchanged.
		if (block == null || block.getQuestionOrderNumber() == null) {
			return;
		}
		// Stored before showing, so the activity always holds the block on screen.
		activity.currentBlock = block;
		activity.dialogView.setVisibility(View.GONE);
		AnswerQuestionActivity.showQuestion(activity, block);
	}
}
