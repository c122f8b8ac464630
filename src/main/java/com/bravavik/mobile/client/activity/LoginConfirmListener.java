package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bravavik.mobile.client.service.ClientController;

// 晒屏大赛的登录提示：去登录，回来后重新检查
class LoginConfirmListener implements DialogInterface.OnClickListener {
	private final GeneralActivity activity;

	LoginConfirmListener(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The marker is written before the login page opens, so the login page can find it in the
		// overall cache.
		ClientController.getController().getContext().putOverallcache("Activity_when_no_login", "zhe_de_zhi");
		Intent intent = new Intent("bravavik.login");
		// SINGLE_TOP reuses a login page already on top of the stack instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
}
