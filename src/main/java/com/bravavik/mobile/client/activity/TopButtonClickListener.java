package com.bravavik.mobile.client.activity;

import android.view.View;

/**
 * 顶部按钮：关闭促销活动首页（与返回键相同的动画）
 */
class TopButtonClickListener implements View.OnClickListener {
	private final PromotionsIndexActivity activity;

	TopButtonClickListener(PromotionsIndexActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		// Called right after finish so the close uses this animation. 0 means no enter animation.
		activity.overridePendingTransition(0, R.anim.slide_up_in_1);
	}
}
