package com.bravavik.mobile.client.activity;

/**
 * 切换页签后按新的评分类别显示评论（有缓存用缓存，否则请求）
 */
class CommentTabHandler implements CommentTabCallback {
	private final CommentActivity activity;

	CommentTabHandler(CommentActivity activity) {
		this.activity = activity;
	}

	public void onTabSelected(String filter) {
		// Set the filter before loading, so the reply is matched to this tab.
		activity.currentFilter = filter;
		activity.loadAssessments();
	}
}
