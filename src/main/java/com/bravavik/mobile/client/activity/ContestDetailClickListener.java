package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.view.View;

// 晒屏大赛首页：大赛详情
class ContestDetailClickListener implements View.OnClickListener {
	private final PhotoContestHomeActivity activity;

	ContestDetailClickListener(PhotoContestHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The OK button has no listener, so tapping it only closes the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.photo_contest_detail_title)
				.setMessage(R.string.photo_contest_detail).setPositiveButton(R.string.photo_contest_ok, null).show();
	}
}
