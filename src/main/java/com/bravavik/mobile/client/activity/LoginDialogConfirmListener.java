package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

// 还未登录：去登录
class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
	final UserYZFLoginActivity activity;
	final Context context;

	LoginDialogConfirmListener(UserYZFLoginActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// This starts through the given context, with no FLAG_ACTIVITY_NEW_TASK, so that context
		// is expected to be an Activity.
		context.startActivity(new Intent("bravavik.login"));
	}
}
