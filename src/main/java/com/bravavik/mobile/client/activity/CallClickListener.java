package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 网点地图：拨打所选网点（3G 辅导站点或售后服务网点）的电话
class CallClickListener implements View.OnClickListener {
	private final SiteMessageActivity messageActivity;
	private final SiteSaleServiceStepThreeActivity nodeActivity;

	CallClickListener(SiteMessageActivity activity) {
		this.messageActivity = activity;
		this.nodeActivity = null;
	}

	CallClickListener(SiteSaleServiceStepThreeActivity activity) {
		this.messageActivity = null;
		this.nodeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = null;
		// The site message is preferred. For nodes, only the upper bound of itemIndex is checked.
		if (messageActivity != null && messageActivity.selectedMessage != null) {
			phone = messageActivity.selectedMessage.getTELEPHONE();
		} else if (nodeActivity != null && nodeActivity.itemIndex < nodeActivity.nodeList.size()) {
			phone = nodeActivity.nodeList.get(nodeActivity.itemIndex).getTELEPHONE();
		}
		// A null or empty number does nothing.
		if (phone != null && phone.length() > 0) {
			// ACTION_DIAL only fills in the dialer; the user still places the call.
			v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
