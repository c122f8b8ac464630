package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * 读取奖项时网络异常：重试时重新读取
 */
class AwardsLoadListener implements APIService.NetExceptionCallBack {
	/**
	 * Exactly one of the two fields is set, chosen by the constructor.
	 */
	private final LotteryDynamicOnceActivity dynamic;
	private final LotteryHuaweiActivity huawei;

	AwardsLoadListener(LotteryDynamicOnceActivity activity) {
		this.dynamic = activity;
		this.huawei = null;
	}

	AwardsLoadListener(LotteryHuaweiActivity activity) {
		this.dynamic = null;
		this.huawei = activity;
	}

	@Override
	public void netExceptionCallback(final int flag) {
		// Only a retry reloads; every other flag is ignored.
		if (flag != APIService.RETRY) {
			return;
		}
		if (huawei != null) {
			huawei.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The byte argument only selects the constructor for this lottery page.
					new LoadAwardsTask(huawei, (byte) 0).execute("client_huawei_reservation_lottery_name");
				}
			});
		} else {
			dynamic.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new LoadAwardsTask(dynamic).execute();
				}
			});
		}
	}
}
