package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AbsListView;

// 3G 辅导站点列表：滚到最后一行时读取下一页
class NodeScrollListener implements AbsListView.OnScrollListener {
	private final SiteMessageActivity activity;

	NodeScrollListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll fires repeatedly. Only the last row being visible, more pages remaining and the
		// loading row being hidden together start one task.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && activity.loadingMore
				&& activity.loadingView.getVisibility() != View.VISIBLE) {
			new NodeLoadTask(activity, (byte) 0).execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
