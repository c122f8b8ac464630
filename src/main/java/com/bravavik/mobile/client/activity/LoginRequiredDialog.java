package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bravavik.mobile.client.service.ClientController;

/**
 * 兑换页的登录提示：登录时打开登录页；两种选择都让奖品按钮恢复可用
 */
class LoginRequiredDialog implements DialogInterface.OnClickListener {
	private final ZhijianzhengbaActivity activity;

	LoginRequiredDialog(ZhijianzhengbaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ExchangeCodeTask.enableButtons(activity);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ClientController.getController().getContext().putOverallcache("Activity_when_no_login", "zhe_de_zhi");
			Intent intent = new Intent("bravavik.login");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}
}
