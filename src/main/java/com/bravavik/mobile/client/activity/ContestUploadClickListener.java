package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 晒屏大赛首页上方的上传照片：经登录检查进入身份确认或上传页
class ContestUploadClickListener implements View.OnClickListener {
	private final PhotoContestHomeActivity activity;

	ContestUploadClickListener(PhotoContestHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabling both buttons keeps a second tap from starting the page twice.
		activity.uploadTopButton.setEnabled(false);
		activity.uploadBottomButton.setEnabled(false);
		activity.startActivity(new Intent(activity, GeneralActivity.class));
	}
}
