package com.bravavik.mobile.client.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

// 往期活动翻页：选中的页对应的标签与色条变色
class PastDuePageChangeListener implements ViewPager.OnPageChangeListener {
	final PastDueMessageActivity activity;

	PastDuePageChangeListener(PastDueMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The index must match the pager pages 0 to 3. A page count above four would run past this
		// array.
		View[] tabs = { activity.ptTabButton, activity.jpTabButton, activity.button, activity.btn };
		activity.doClick(tabs[position]);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
