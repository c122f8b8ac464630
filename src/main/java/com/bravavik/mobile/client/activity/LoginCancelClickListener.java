package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 办理业务：不登录时关闭页面
class LoginCancelClickListener implements DialogInterface.OnClickListener {
	private final ProcessAssignmentActivity activity;

	LoginCancelClickListener(ProcessAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss before finishing, so the dialog does not outlive the activity's window.
		dialog.dismiss();
		activity.finish();
	}
}
