package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 继续：再抽一次
class ContinueDialogClickListener implements DialogInterface.OnClickListener {
	private final LotteryActivity activity;

	ContinueDialogClickListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismiss before restarting, so the dialog is not left over the new draw.
		dialog.dismiss();
		activity.startLottery();
	}
}
