package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

// 网点列表：点选一个网点后在地图上标出并弹出它的信息
class NodeItemClickListener implements AdapterView.OnItemClickListener {
	private final SiteMessageActivity messageActivity;
	private final SiteSaleServiceStepThreeActivity nodeActivity;

	/**
	 * Exactly one of the two activities is set. The constructor used decides which list and which
	 * map path apply.
	 */
	NodeItemClickListener(SiteMessageActivity activity) {
		this.messageActivity = activity;
		this.nodeActivity = null;
	}

	NodeItemClickListener(SiteSaleServiceStepThreeActivity activity) {
		this.messageActivity = null;
		this.nodeActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (messageActivity != null) {
			// A position at or past the list size, such as an extra row, is ignored.
			if (position < messageActivity.messages.size()) {
				messageActivity.selectedMessage = messageActivity.messages.get(position);
				ModeSwitchClickListener.showMap(messageActivity);
			}
		} else if (position < nodeActivity.nodeList.size()) {
			// Only the index is stored before the map is shown.
			nodeActivity.itemIndex = position;
			MapModeClickListener.showMap(nodeActivity);
		}
	}
}
