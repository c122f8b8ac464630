package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 晒屏大赛首页：更多作品
class ContestMoreClickListener implements View.OnClickListener {
	private final PhotoContestHomeActivity activity;

	ContestMoreClickListener(PhotoContestHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the full works list, and this page stays on the back stack.
		activity.startActivity(new Intent(activity, PhotoContestWorkDisplayActivity.class));
	}
}
