package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 充值：打开红包活动说明
class VouchersHelpClickListener implements View.OnClickListener {
	private final RechargeMainActivity activity;

	VouchersHelpClickListener(RechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The help page opens on top and this recharge page stays in the back stack.
		activity.startActivity(new Intent(activity, RechargeVouchersHelp.class));
	}
}
