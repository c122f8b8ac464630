package com.bravavik.mobile.client.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 活动预告翻页：选中的页对应的标签与指示条变色
 */
class NoticePageChangeListener implements ViewPager.OnPageChangeListener {

	private final AdvanceNoticeActivity activity;

	NoticePageChangeListener(AdvanceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		// This order must match the item slots in NoticeLoadTask. position indexes this array,
		// which has exactly four tabs.
		View[] tabs = { activity.tuanButton, activity.jingpaiButton, activity.miaoshaButton,
				activity.haokaButton };
		activity.doClick(tabs[position]);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
