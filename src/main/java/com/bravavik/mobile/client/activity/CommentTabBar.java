package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 评论页的四个页签：全部、好评、中评、差评。点一个页签选中它并回调；每个页签显示其评论条数
 */
class CommentTabBar implements View.OnClickListener {
	/**
	 * Index i in FILTERS, NAMES and tabs is the same tab. For example, index 1 is 好评 with filter
	 * "3".
	 */
	private static final String[] FILTERS = { "0", "3", "2", "1" };
	private static final String[] NAMES = { "全部", "好评", "中评", "差评" };

	private final RelativeLayout[] tabs;
	private final CommentTabCallback callback;

	CommentTabBar(CommentActivity activity, CommentTabCallback callback) {
		this.tabs = new RelativeLayout[] { activity.tabLayout1, activity.tabLayout2, activity.tabLayout3,
				activity.tabLayout4 };
		this.callback = callback;
		for (RelativeLayout tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		// Tabs are matched by identity, so v must be one of the four layouts.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				select(i);
				callback.onTabSelected(FILTERS[i]);
			}
		}
	}

	/** 回到"全部"页签，各页签不显示条数 */
	void reset() {
		for (int i = 0; i < tabs.length; i++) {
			// Writing the bare name removes any count shown in brackets.
			label(i).setText(NAMES[i]);
		}
		select(0);
	}

	/** 在 filter 对应的页签上显示条数 */
	void setCount(String filter, int count) {
		for (int i = 0; i < FILTERS.length; i++) {
			if (FILTERS[i].equals(filter)) {
				// For example, filter "3" with 12 items shows 好评(12).
				label(i).setText(NAMES[i] + "(" + count + ")");
			}
		}
	}

	private void select(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundResource(i == index ? R.drawable.background_rectangle_active
					: R.drawable.background_rectangle_passive);
		}
	}

	private TextView label(int i) {
		// Each tab's first child must be its TextView label.
		return (TextView) tabs[i].getChildAt(0);
	}
}
