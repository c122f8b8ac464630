package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

/**
 * 活动预告里的往期活动：打开往期活动界面
 */
class NoticeDialogClickListener implements View.OnClickListener {

	private final AdvanceNoticeActivity activity;

	NoticeDialogClickListener(AdvanceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does not finish the notice screen, so Back returns to it.
		activity.startActivity(new Intent(activity, PastDueMessageActivity.class));
	}
}
