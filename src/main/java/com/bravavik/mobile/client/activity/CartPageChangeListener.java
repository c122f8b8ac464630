package com.bravavik.mobile.client.activity;

import android.support.v4.view.ViewPager;

/**
 * 空购物车页面：翻到第二页时才加载它
 */
class CartPageChangeListener implements ViewPager.OnPageChangeListener {
	private final EmptyCartActivity activity;

	CartPageChangeListener(EmptyCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Runs each time page 1 is selected, not only the first time.
		if (position == 1) {
			activity.loadSecondPage();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
