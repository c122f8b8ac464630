package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

/**
 * 优惠券列表页面：打开使用规则
 */
class CouponHelpClickListener implements View.OnClickListener {
	private final CouponListActivity activity;

	CouponHelpClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the usage rules on top of the list.
		activity.startActivity(new Intent(activity, CouponListHelpActivity.class));
	}
}
