package com.bravavik.mobile.client.activity;

import android.view.View;

/**
 * 频道按钮：展开或收起左侧菜单
 */
class ChannelButtonClickListener implements View.OnClickListener {
	private final ChannelActivity116 activity;

	ChannelButtonClickListener(ChannelActivity116 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The same click toggles between open and closed.
		activity.menuScrollView.switchMenu();
	}
}
