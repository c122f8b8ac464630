package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 店员奖励：不是店员，关闭提示框
class CancelDialogListener implements DialogInterface.OnClickListener {
	private final SiteSaleServiceStepOneActivity2 activity;

	CancelDialogListener(SiteSaleServiceStepOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the member stays logged in.
		dialog.dismiss();
	}
}
