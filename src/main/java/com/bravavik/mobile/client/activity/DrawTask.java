package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;
import com.bravavik.mobile.client.domain.LotteryBean;

import java.util.List;

/**
 * 抽奖（activity.lottery）：由服务器决定奖项，滚轮转到中奖序号；同时刷新剩余次数。
 * 服务器拒绝时（如次数已用完）显示其提示，按钮恢复可用。
 */
class DrawTask extends AsyncTask<Void, Void, List<LotteryBean>> {
	/**
	 * The activity is held for the whole task; every result is written straight into its fields.
	 */
	private final LotteryActivity activity;

	DrawTask(LotteryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected List<LotteryBean> doInBackground(Void... params) {
		List<LotteryBean> result = activity.lotteryClient.getLottery(activity.userId, activity,
				new AwardsListCallback(activity));
		// Requested after getLottery returns. canDraw and leftCount change only when the first
		// entry carries a left count; otherwise the old values stay.
		List<LotteryAwardsInfo> chances = activity.requestAwardsList("", "70");
		if (chances != null && !chances.isEmpty() && chances.get(0).getLeftCount() != null) {
			activity.canDraw = chances.get(0).getCanDraw();
			activity.leftCount = chances.get(0).getLeftCount();
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<LotteryBean> result) {
		// A null or empty result, or a non-null code on the first bean, is a refusal. The server's
		// message is shown when present, and both buttons are enabled again for another try.
		if (result == null || result.isEmpty() || result.get(0).getCode() != null) {
			if (result != null && !result.isEmpty() && result.get(0).getMsg() != null) {
				Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			}
			activity.lotteryButton.setEnabled(true);
			activity.tryAgainButton.setEnabled(true);
			if (activity.leftCount != null) {
				activity.updateLotteryCounts();
			}
			return;
		}
		LotteryBean prize = result.get(0);
		// resultMessage and awardName both take the prize's SMARTNAME.
		activity.resultMessage = prize.getSMARTNAME();
		activity.awardId = prize.getAWARDSID();
		activity.awardName = prize.getSMARTNAME();
		activity.bulkBuyId = prize.getActId();
		activity.rollToAward(prize.getSEQNO());
	}
}
