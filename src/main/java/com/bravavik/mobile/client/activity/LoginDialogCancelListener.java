package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 还未登录：不登录
class LoginDialogCancelListener implements DialogInterface.OnClickListener {
	final UserYZFLoginActivity activity;

	LoginDialogCancelListener(UserYZFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes, and the user stays on this page.
		dialog.dismiss();
	}
}
