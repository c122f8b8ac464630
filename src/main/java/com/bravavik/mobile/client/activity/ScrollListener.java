package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.view.LazyScrollView;

// 参赛作品展示：滚到底部时读取下一页（上一页读满且不在读取中时）
class ScrollListener implements LazyScrollView.OnScrollListener {
	private final PhotoContestWorkDisplayActivity activity;

	ScrollListener(PhotoContestWorkDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBottom() {
		boolean loading = activity.progressBar != null && activity.progressBar.isShowing();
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
}
