package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 网点：我附近的售后服务网点或 3G 辅导站点
class NearWebsiteClickListener implements View.OnClickListener {
	private final SiteCoachBranchActivity activity;

	NearWebsiteClickListener(SiteCoachBranchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SiteNodeNearMeMapActivity.class);
		// loadNearby treats any value other than "3G_SITE_NODE" as after-sales nodes.
		intent.putExtra("data", activity.isAfterServiceSite() ? "AFTER_SERVICE_SITE_NODE" : "3G_SITE_NODE");
		activity.startActivity(intent);
	}
}
