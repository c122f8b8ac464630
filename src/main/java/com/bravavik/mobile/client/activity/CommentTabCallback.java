package com.bravavik.mobile.client.activity;

/**
 * 评论页签切换的回调：filter 为 "0" 全部、"3" 好评、"2" 中评、"1" 差评
 */
interface CommentTabCallback {
	/**
	 * Called after the tab is highlighted. filter is one of the four codes.
	 */
	void onTabSelected(String filter);
}
