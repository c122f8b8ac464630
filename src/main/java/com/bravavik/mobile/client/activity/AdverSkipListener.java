/*
 * Called when the ad pager asks to skip: stops the page view group, opens the main home screen,
 * and finishes the ad activity so it leaves the back stack.
 */
package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.page.PageViewGroup;
import com.bravavik.mobile.client.utils.ActivityLauncher;

// 跳过广告，返回到主页面
class AdverSkipListener implements PageViewGroup.SkipListener {
	final AdverActivity activity;

	AdverSkipListener(AdverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void skipToMainHome() {
		activity.pageViewGroup.stop();
		// 跳转到主页面
		ActivityLauncher.startActivity(activity, MainHomeActivity.class);
		activity.finish();
	}
}
