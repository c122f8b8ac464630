package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 订单确认页面：后台加载结束后关闭加载框。
 * 营销活动页：每秒的倒计时消息（4）刷新倒计时。
 */
class UiHandler extends Handler {
	private CompleteOrderOneActivity2 activity;
	private MarketingModuleActivity marketingActivity;

	UiHandler(CompleteOrderOneActivity2 activity) {
		this.activity = activity;
	}

	UiHandler(MarketingModuleActivity activity) {
		this.marketingActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Whichever field the constructor set chooses the path.
		if (marketingActivity != null) {
			// Other message kinds are ignored on the marketing page.
			if (msg.what == 4) {
				MarketingModuleActivity.tickCountdown(marketingActivity, marketingActivity.currentActivity);
			}
			return;
		}
		// On the order page any message closes the dialog, but only if it is showing.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
