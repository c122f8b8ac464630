package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 取消：关闭提示
class CancelDialogClickListener implements DialogInterface.OnClickListener {
	private final LotteryActivity activity;

	CancelDialogClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the activity is not touched.
		dialog.dismiss();
	}
}
