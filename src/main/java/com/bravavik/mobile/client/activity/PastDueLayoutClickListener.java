package com.bravavik.mobile.client.activity;

import android.view.View;

// 回到活动预告
class PastDueLayoutClickListener implements View.OnClickListener {
	final PastDueMessageActivity activity;

	PastDueLayoutClickListener(PastDueMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes this page; no result is set for the caller.
		activity.finish();
	}
}
