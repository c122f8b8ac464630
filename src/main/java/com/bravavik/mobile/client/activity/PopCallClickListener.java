package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 附近网点：拨打弹出的网点的电话
class PopCallClickListener implements View.OnClickListener {
	private final SiteNodeNearMeMapActivity activity;

	PopCallClickListener(SiteNodeNearMeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = null;
		// Only the first node of the list for the current mode is used. A null or empty list
		// leaves phone null and nothing is dialled.
		if (activity.showSaleService && activity.nearbyNodes != null && !activity.nearbyNodes.isEmpty()) {
			phone = activity.nearbyNodes.get(0).getTELEPHONE();
		} else if (!activity.showSaleService && activity.nearby3gNodes != null && !activity.nearby3gNodes.isEmpty()) {
			phone = activity.nearby3gNodes.get(0).getTELEPHONE();
		}
		if (phone != null && phone.length() > 0) {
			// ACTION_DIAL only fills in the dialer, so the user still places the call.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
