package com.bravavik.mobile.client.activity;

import java.util.TimerTask;

/**
 * 活动详情页每秒刷新一次距离开始的倒计时
 */
class PendingCountdownTask extends TimerTask {
	private final MarketingModuleIndexShowActivity activity;

	PendingCountdownTask(MarketingModuleIndexShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so the UI update is posted to the handler as message 0.
		activity.handler.sendEmptyMessage(0);
	}
}
