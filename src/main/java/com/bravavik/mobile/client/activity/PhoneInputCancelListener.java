package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 天翼生活：不输入手机号
class PhoneInputCancelListener implements DialogInterface.OnClickListener {
	private final TianyiCloudActivity activity;

	PhoneInputCancelListener(TianyiCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
