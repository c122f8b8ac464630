package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

/**
 * 答题：提交当前题的答案；答对时进入下一题，最后一题答对时提示可以抽奖，答错时提示再来一次。
 * 充值：号码正确时带面值、实付金额、号码与优惠券进入确认充值订单页
 */
class SubmitClickListener implements View.OnClickListener {
	private final AnswerQuestionActivity activity;
	private final RechargeMainActivity recharge;

	/**
	 * Exactly one of activity and recharge is set, and which one is set chooses the path in
	 * onClick.
	 */
	SubmitClickListener(AnswerQuestionActivity activity) {
		this.activity = activity;
		this.recharge = null;
	}

	SubmitClickListener(RechargeMainActivity recharge) {
		this.activity = null;
		this.recharge = recharge;
	}

	@Override
	public void onClick(View v) {
		if (recharge != null) {
			if (RechargeMainActivity.checkPhoneNumber(recharge)) {
				Intent intent = new Intent(recharge, RechargeCompleteOrderActivity.class);
				intent.putExtra("nowFaceValueKey", recharge.tag);
				intent.putExtra("nowFaceValue", recharge.price);
				intent.putExtra("initRealPay", recharge.realPayText.getText().toString());
				intent.putExtra("CZ_phoneNumber", recharge.phoneNumber);
				intent.putExtra("userMobileNumber", RechargeMainActivity.readDeviceInfo(recharge));
				intent.putExtra("ids", recharge.ids);
				recharge.startActivity(intent);
			}
			// The recharge path always returns, so the answer code below never sees a null
			// activity.
			return;
		}
		// A tap before any question is loaded is ignored.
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
		// Both values are parsed from strings, and a non-number throws. Question 3 of 5 loads
		// question 4, and 5 of 5 shows the pass dialog.
		if (orderNumber < questionSum) {
			new QuestionLoadTask(activity).execute(orderNumber + 1);
		} else {
			AnswerQuestionActivity.showPassDialog(activity);
		}
	}
}
