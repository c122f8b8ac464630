package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

/**
 * 皮肤抽奖：读取用户剩余的抽奖次数（activity.getLotteryInfo 第一项的 leftCount）
 */
class LotteryAsync extends AsyncTask<String, Void, List<LotteryAwardsInfo>> {
	private final LotteryDynamicOnceActivity activity;

	LotteryAsync(LotteryDynamicOnceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<LotteryAwardsInfo> doInBackground(String... params) {
		// The same articleId fills both id arguments.
		String articleId = InitDataAsync.articleId(activity);
		return activity.awardsService.getLotteryInfo(activity.userId, articleId, articleId, activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<LotteryAwardsInfo> result) {
		// Only the first item is read. A null or empty list, or a missing leftCount, keeps the
		// previous userTimes.
		if (result != null && !result.isEmpty() && result.get(0).getLeftCount() != null) {
			activity.userTimes = result.get(0).getLeftCount();
		}
	}
}
