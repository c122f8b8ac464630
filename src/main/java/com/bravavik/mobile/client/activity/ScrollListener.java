package com.bravavik.mobile.client.activity;

import android.widget.AbsListView;

import com.bravavik.mobile.client.view.LazyScrollView;

// 参赛作品展示：滚到底部时读取下一页（上一页读满且不在读取中时）
// 售后服务网点列表：滚到最后一行时读取下一页（还有网点且不在读取中时）
class ScrollListener implements LazyScrollView.OnScrollListener, AbsListView.OnScrollListener {
	private final PhotoContestWorkDisplayActivity activity;
	private final SiteSaleServiceStepThreeActivity nodeActivity;

	/**
	 * Each constructor sets one activity and leaves the other null, so only that activity's
	 * callbacks may run.
	 */
	ScrollListener(PhotoContestWorkDisplayActivity activity) {
		this.activity = activity;
		this.nodeActivity = null;
	}

	ScrollListener(SiteSaleServiceStepThreeActivity nodeActivity) {
		this.activity = null;
		this.nodeActivity = nodeActivity;
	}

	@Override
	public void onBottom() {
		boolean loading = activity.progressBar != null && activity.progressBar.isShowing();
		// A full last page means more may follow. With pageSize 10 and pageNumber 2, 20 or more
		// records allow another load.
		boolean lastPageFull = activity.records != null
				&& activity.records.size() >= activity.pageNumber * activity.pageSize;
		if (!loading && lastPageFull) {
			new LoadWorksTask(activity).execute();
		}
	}

	@Override
	public void onTop() {
	}

	@Override
	public void onScroll() {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible. The three flags stop it during the first load and
		// while a load is running.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& nodeActivity.loadingEnabled && !nodeActivity.isLoading && !nodeActivity.firstLoad) {
			nodeActivity.loadNodesTask = new LoadNodesTask(nodeActivity, (byte) 0);
			nodeActivity.loadNodesTask.execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
