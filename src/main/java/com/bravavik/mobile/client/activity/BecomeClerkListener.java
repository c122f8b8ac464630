package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 店员奖励："我是店员"：退出当前会员，改用店员账号登录
class BecomeClerkListener implements DialogInterface.OnClickListener {
	private final SiteSaleServiceStepOneActivity2 activity;

	BecomeClerkListener(SiteSaleServiceStepOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The member is logged out before the login page opens, so it starts with no session.
		activity.logout();
		activity.startLoginActivity();
	}
}
