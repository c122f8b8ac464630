package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 活动详情页：在主线程上刷新倒计时
 */
class CountdownHandler extends Handler {
	private final MarketingModuleIndexShowActivity activity;

	CountdownHandler(MarketingModuleIndexShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message, whatever its what, triggers a refresh, on the thread the handler was
		// created on.
		MarketingModuleIndexShowActivity.refreshCountdown(activity, activity.activityInfo);
	}
}
