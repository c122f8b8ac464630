package com.bravavik.mobile.client.activity;

import android.view.View;

// 3G 辅导站点：读取失败后点击加载条重试
class LoadingClickListener implements View.OnClickListener {
	private final SiteMessageActivity activity;

	LoadingClickListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click starts a fresh NodeLoadTask.
		new NodeLoadTask(activity, (byte) 0).execute();
	}
}
