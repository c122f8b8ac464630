package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 充值：查看充值记录
class OrderQueryClickListener implements View.OnClickListener {
	private final RechargeMainActivity activity;

	OrderQueryClickListener(RechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the recharge record list without finishing this page, so back returns here.
		activity.startActivity(new Intent(activity, Myty_rechargeActivity.class));
	}
}
