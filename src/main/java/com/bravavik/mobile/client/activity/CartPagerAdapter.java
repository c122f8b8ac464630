package com.bravavik.mobile.client.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 空购物车页面的活动页
 */
class CartPagerAdapter extends PagerAdapter {
	private final List<View> pages;

	/**
	 * The activity argument is not kept. The list is used as given, so changing it needs
	 * notifyDataSetChanged.
	 */
	CartPagerAdapter(EmptyCartActivity activity, List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison, since instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so pages are rebuilt after a restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
