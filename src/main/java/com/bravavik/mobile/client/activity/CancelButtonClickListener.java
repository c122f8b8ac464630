package com.bravavik.mobile.client.activity;

import android.view.View;

// 翼支付登录：取消，关闭页面
class CancelButtonClickListener implements View.OnClickListener {
	final UserYZFLoginActivity activity;

	CancelButtonClickListener(UserYZFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the login page; no result is set.
		activity.finish();
	}
}
