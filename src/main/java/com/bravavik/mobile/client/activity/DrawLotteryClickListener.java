package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 答题过关后：去抽奖（皮肤抽奖，中奖后按答题时保存的收货信息填写订单）
class DrawLotteryClickListener implements View.OnClickListener {
	private final AnswerQuestionActivity activity;

	DrawLotteryClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LotteryDynamicOnceActivity.class));
		// finish removes the quiz page, so back from the lottery does not return to it.
		activity.finish();
	}
}
