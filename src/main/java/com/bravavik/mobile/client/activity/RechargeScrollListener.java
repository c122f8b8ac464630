package com.bravavik.mobile.client.activity;

import android.widget.AbsListView;

// 充值记录滚动到底部时加载下一页
class RechargeScrollListener implements AbsListView.OnScrollListener {
	final Myty_rechargeActivity activity;

	RechargeScrollListener(Myty_rechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The ListView counts the footer, so this index can reach past the last data row.
		activity.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling stops with the last data row visible. autoLoadEnabled blocks a
		// second load while one is running.
		if (scrollState == SCROLL_STATE_IDLE && activity.autoLoadEnabled && activity.hasMoreData
				&& activity.rechargeAdapter != null
				&& activity.lastVisibleItem >= activity.rechargeAdapter.getCount() - 1) {
			new RechargeLoadTask(activity).execute();
		}
	}
}
