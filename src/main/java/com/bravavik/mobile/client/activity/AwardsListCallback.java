package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * 网络异常提示框：重试时重新查询奖项，取消时按钮恢复可用
 */
class AwardsListCallback implements APIService.NetExceptionCallBack {
	private final LotteryActivity activity;

	AwardsListCallback(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netExceptionCallback(final int flag) {
		// The callback may arrive off the main thread, and views must be touched on it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (flag == APIService.RETRY) {
					activity.queryAwards();
				} else {
					// On cancel or any other flag, the button is re-enabled so the user can start
					// again.
					activity.lotteryButton.setEnabled(true);
				}
			}
		});
	}
}
