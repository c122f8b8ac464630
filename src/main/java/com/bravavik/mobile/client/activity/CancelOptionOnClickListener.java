package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bravavik.mobile.client.service.ClientController;

// 天翼生活的登录提示：登录时打开登录页，取消时关闭提示
class CancelOptionOnClickListener implements DialogInterface.OnClickListener {
	private final TianyiCloudActivity activity;

	/**
	 * The byte is never read; it only tells this constructor apart.
	 */
	CancelOptionOnClickListener(TianyiCloudActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Every button closes the dialog; only the positive one goes on to log in.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Records which page started the login, under the key "Activity_when_no_login".
			ClientController.getController().getContext().putOverallcache("Activity_when_no_login", "zhe_de_zhi");
			Intent intent = new Intent("bravavik.login");
			// SINGLE_TOP keeps a second login page from stacking on one already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}
}
