package com.bravavik.mobile.client.activity;

import android.view.View;

import com.bravavik.mobile.client.ui.utils.AlertUi;

// 登录入口：未登录时提示去登录，已登录时返回
class SignInClickListener implements View.OnClickListener {
	private final Sign_in_Activity activity;

	SignInClickListener(Sign_in_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The page closes only for a logged-in user and stays open otherwise.
		if (AlertUi.checkLogin(activity)) {
			activity.finish();
		}
	}
}
