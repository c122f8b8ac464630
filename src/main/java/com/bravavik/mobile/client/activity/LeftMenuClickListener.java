package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 左侧菜单点一项：右侧列出该一级栏目下的内容，并收起菜单。
 * 用于频道页（子频道）与促销活动首页（栏目下的活动）。
 */
class LeftMenuClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Only one of these is set, by whichever constructor was used. onItemClick branches on
	 * channelActivity being non-null.
	 */
	private ChannelActivity116 channelActivity;
	private PromotionsIndexActivity promotionsActivity;

	LeftMenuClickListener(ChannelActivity116 activity) {
		this.channelActivity = activity;
	}

	LeftMenuClickListener(PromotionsIndexActivity activity) {
		this.promotionsActivity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (channelActivity != null) {
			// position indexes levelOneChannels directly, so the menu must list level-one channels
			// in that same order.
			channelActivity.channelBeans = channelActivity.levelOneChannels.get(position).getSubChannels();
			channelActivity.channelAdapter.notifyDataSetChanged();
			channelActivity.menuScrollView.hideMenu(0);
		} else {
			// position indexes promotionlevels in the same way for the promotions page.
			promotionsActivity.titleAdapter.setLevel(promotionsActivity.promotionlevels.get(position));
			promotionsActivity.menuScrollView.hideMenu(0);
		}
	}
}
