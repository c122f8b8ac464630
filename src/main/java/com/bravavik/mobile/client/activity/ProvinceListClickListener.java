package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 网点：按省市查找。售后服务网点选省份，3G 辅导站点选有站点的省份
class ProvinceListClickListener implements View.OnClickListener {
	private final SiteCoachBranchActivity activity;

	ProvinceListClickListener(SiteCoachBranchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checked on every click, so the current site type decides which province page opens.
		activity.startActivity(new Intent(activity, activity.isAfterServiceSite() ? SiteSaleServiceStepTwoActivity.class
				: SiteProvinceAndCityActivity.class));
	}
}
