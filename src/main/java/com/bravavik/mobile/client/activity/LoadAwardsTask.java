package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;

import java.util.List;

/**
 * 读取抽奖的奖项（activity.getSmartAwards）填入滚轮：皮肤抽奖按其文章ID，预约抽奖按参数给出的名称
 */
class LoadAwardsTask extends AsyncTask<String, Void, List<LotteryAwardsInfo>> {
	/**
	 * Only one of these is non-null. huawei being set selects the reservation-draw path in every
	 * method.
	 */
	private final LotteryDynamicOnceActivity dynamic;
	private final LotteryHuaweiActivity huawei;

	LoadAwardsTask(LotteryDynamicOnceActivity activity) {
		this.dynamic = activity;
		this.huawei = null;
	}

	LoadAwardsTask(LotteryHuaweiActivity activity, byte unused) {
		this.dynamic = null;
		this.huawei = activity;
	}

	@Override
	protected void onPreExecute() {
		if (huawei != null) {
			huawei.showProgressDialog();
		}
	}

	@Override
	protected List<LotteryAwardsInfo> doInBackground(String... params) {
		if (huawei != null) {
			return huawei.lotteryService.getSmartAwardsInfo(params[0], huawei,
					new AwardsLoadListener(huawei));
		}
		// The skin-draw path ignores params and uses the stored article ID instead.
		return dynamic.loadAwards(InitDataAsync.articleId(dynamic));
	}

	@Override
	protected void onPostExecute(List<LotteryAwardsInfo> result) {
		// A null, empty or error reply becomes null. initWheel or fillWheel still runs with that
		// null list.
		List<LotteryAwardsInfo> awards = result != null && !result.isEmpty()
				&& result.get(0).getCode() == null ? result : null;
		if (huawei != null) {
			huawei.progressDialog.dismiss();
			huawei.awardsList = awards;
			huawei.initWheel();
		} else {
			dynamic.awardsList = awards;
			dynamic.fillWheel();
		}
	}
}
