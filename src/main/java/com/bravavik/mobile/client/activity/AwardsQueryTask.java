package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;

import java.util.List;

/**
 * 大转盘奖项查询（activity.getLotteryInfo），结果填入滚轮；参数：文章ID、活动ID
 */
class AwardsQueryTask extends AsyncTask<String, Void, List<LotteryAwardsInfo>> {
	private final LotteryActivity activity;

	/**
	 * The byte is never read; it only tells this constructor apart.
	 */
	AwardsQueryTask(LotteryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected List<LotteryAwardsInfo> doInBackground(String... params) {
		// params needs two entries, the article ID and then the activity ID; fewer throws.
		return activity.requestAwardsList(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(List<LotteryAwardsInfo> result) {
		// The progress bar may never have been shown.
		if (activity.progressBar != null) {
			activity.progressBar.dismiss();
		}
		// 出错时唯一一项带 code，按没有奖项处理
		if (result != null && !result.isEmpty() && result.get(0).getCode() == null) {
			activity.awardsList = result;
		} else {
			activity.awardsList = null;
		}
		// The wheel is always set up, even with a null list.
		activity.initAwardWheel();
	}
}
