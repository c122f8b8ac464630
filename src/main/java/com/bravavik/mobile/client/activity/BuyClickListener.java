package com.bravavik.mobile.client.activity;

import android.view.View;

/**
 * 大礼包购买页的立即购买按钮：提交订购信息。
 * 营销活动页的购买按钮：购买当前活动（须登录）。
 */
class BuyClickListener implements View.OnClickListener {

	/**
	 * Only one of the two fields is set, by the constructor used.
	 */
	private PresellPopupWindowActivity activity;
	private MarketingModuleActivity marketingActivity;

	BuyClickListener(PresellPopupWindowActivity activity) {
		this.activity = activity;
	}

	BuyClickListener(MarketingModuleActivity activity) {
		this.marketingActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// The marketing path is checked first. With no current activity, a click does nothing.
		if (marketingActivity != null) {
			if (marketingActivity.currentActivity != null) {
				marketingActivity.startPurchase(marketingActivity.currentActivity, v);
			}
			return;
		}
		PresellPopupWindowActivity.submitOrder(activity);
	}
}
