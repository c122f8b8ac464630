package com.bravavik.mobile.client.activity;

import android.view.View;

// 3G 辅导站点：长按加载条与点击相同，重试
class LoadingLongClickListener implements View.OnLongClickListener {
	private final SiteMessageActivity activity;

	LoadingLongClickListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so a click does not also fire and start a second
		// task.
		new NodeLoadTask(activity, (byte) 0).execute();
		return true;
	}
}
