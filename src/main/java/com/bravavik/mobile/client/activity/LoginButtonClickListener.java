package com.bravavik.mobile.client.activity;

import android.view.View;

// 翼支付登录：校验账号后在后台登录
class LoginButtonClickListener implements View.OnClickListener {
	final UserYZFLoginActivity activity;

	LoginButtonClickListener(UserYZFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both fields are trimmed, but only the account is required.
		activity.accountName = activity.accountInput.getText().toString().trim();
		activity.passwordText = activity.passwordInput.getText().toString().trim();
		if (activity.accountName.length() == 0) {
			activity.accountInput.setError("请输入翼支付账号");
			return;
		}
		// The progress dialog is shown before the thread starts, so the result handler always has
		// something to dismiss.
		UserYZFLoginActivity.showProgress(activity);
		UserYZFLoginActivity.startLoginThread(activity);
	}
}
