package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.Toast;

// 3G 辅导站点列表："查看更多"：还有站点时读取下一页
class FooterClickListener implements View.OnClickListener {
	private final SiteMessageActivity activity;

	FooterClickListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps while the loading view is visible are ignored, so a page is not requested twice.
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			return;
		}
		// loadingMore is true while more pages remain.
		if (activity.loadingMore) {
			new NodeLoadTask(activity, (byte) 0).execute();
		} else {
			Toast.makeText(activity, "没有更多站点了", Toast.LENGTH_SHORT).show();
		}
	}
}
