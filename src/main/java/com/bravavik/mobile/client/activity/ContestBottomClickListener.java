package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 晒屏大赛首页下方的上传照片：与上方按钮相同
class ContestBottomClickListener implements View.OnClickListener {
	private final PhotoContestHomeActivity activity;

	ContestBottomClickListener(PhotoContestHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both upload buttons are disabled so a second tap cannot open the page again.
		activity.uploadTopButton.setEnabled(false);
		activity.uploadBottomButton.setEnabled(false);
		activity.startActivity(new Intent(activity, GeneralActivity.class));
	}
}
