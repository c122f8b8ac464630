package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 晒屏大赛的登录提示：不登录，返回
class LoginCancelListener implements DialogInterface.OnClickListener {
	private final GeneralActivity activity;

	LoginCancelListener(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the activity finishes.
		dialog.dismiss();
		activity.finish();
	}
}
