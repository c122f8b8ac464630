package com.bravavik.mobile.client.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭语音识别结果对话框
 */
class DialogCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogCloseListener(SeekVoiceActivity activity, Dialog dialog) {
		// The activity argument is not kept. Only the dialog is needed.
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
