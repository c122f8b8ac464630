package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.view.View;

// 参赛身份确认：参赛须知
class NoticeClickListener implements View.OnClickListener {
	private final PhotoContestIdentityConfirm activity;

	NoticeClickListener(PhotoContestIdentityConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog has only an OK button. Its null listener just closes the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.photo_contest_notice_title)
				.setMessage(R.string.photo_contest_notice).setPositiveButton(R.string.photo_contest_ok, null).show();
	}
}
