package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.AnswerQuestionSweepstakes;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TuanService;

/**
 * 答题欢迎页：读取用户参与答题的订单（coupon.getAnswerSweepstakes）。有订单时保存其收货信息，
 * 状态为 yes_order_from；没有时为 not_order_from
 */
class UserInfoTask extends AsyncTask<Void, Void, AnswerQuestionSweepstakes> {
	private final AnswerQuetionWelcomeActivity activity;

	UserInfoTask(AnswerQuetionWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		AnswerQuetionWelcomeActivity.showProgress(activity);
	}

	@Override
	protected AnswerQuestionSweepstakes doInBackground(Void... params) {
		// The error callback is empty, so a failure arrives here as null or as a result with a
		// code.
		return new TuanService().getAnswerSweepstakes(activity.userId, activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(AnswerQuestionSweepstakes result) {
		activity.progressView.dismiss();
		// Null closes only the progress view, and the state and dialog stay as they were.
		if (result == null) {
			return;
		}
		// An order counts only with no code and a non-empty order id. Anything else is the
		// no-order state.
		if (result.getCode() == null && result.getOrderId() != null && !"".equals(result.getOrderId())) {
			AnswerQuetionWelcomeActivity.saveOrder(activity, result);
			activity.state = AnswerQuetionWelcomeActivity.yesOrderFromState;
		} else {
			activity.state = AnswerQuetionWelcomeActivity.notOrderFromState;
		}
		// Called after the state is set, so the dialog shows the new state.
		activity.updateDialog();
	}
}
