package com.bravavik.mobile.client.activity;

import java.util.TimerTask;

/**
 * 每秒让营销活动页刷新一次倒计时
 */
class CountdownTask extends TimerTask {
	private final MarketingModuleActivity activity;

	CountdownTask(MarketingModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The Timer thread must not touch views, so the refresh goes through uiHandler.
		activity.uiHandler.sendEmptyMessage(4);
	}
}
