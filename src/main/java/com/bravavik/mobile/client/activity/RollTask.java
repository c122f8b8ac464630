package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;

import java.util.List;

/**
 * 读取用户今天的抽奖机会（activity.getLotteryInfo 第一项的 canDraw、leftCount）并显示次数
 */
class RollTask extends AsyncTask<String, Void, List<LotteryAwardsInfo>> {
	private final LotteryActivity activity;

	RollTask(LotteryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected List<LotteryAwardsInfo> doInBackground(String... params) {
		// The fixed arguments are always sent; the execute params are not used.
		return activity.requestAwardsList("", "70");
	}

	@Override
	protected void onPostExecute(List<LotteryAwardsInfo> result) {
		// Counts update only for a first item with no code and a leftCount; otherwise the old
		// counts stay shown.
		if (result != null && !result.isEmpty() && result.get(0).getCode() == null
				&& result.get(0).getLeftCount() != null) {
			activity.canDraw = result.get(0).getCanDraw();
			activity.leftCount = result.get(0).getLeftCount();
			activity.updateLotteryCounts();
		}
	}
}
