package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * "手机充值，请登录"提示框：点登录时打开登录页，点取消时关闭
 */
class PromptDialogListener implements DialogInterface.OnClickListener {
	private final ChannelActivity116 activity;

	PromptDialogListener(ChannelActivity116 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any other button, including cancel, only dismisses the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.startLoginActivity();
		}
	}
}
