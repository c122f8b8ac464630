package com.bravavik.mobile.client.activity;

import android.view.View;

// 售后服务网点：切换回列表
class ListModeClickListener implements View.OnClickListener {
	private final SiteSaleServiceStepThreeActivity activity;

	ListModeClickListener(SiteSaleServiceStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// mapView and popupView are static on the activity, so they are reached through the class,
		// not this instance.
		SiteSaleServiceStepThreeActivity.mapView.setVisibility(View.GONE);
		SiteSaleServiceStepThreeActivity.popupView.setVisibility(View.GONE);
		activity.provinceListView.setVisibility(View.VISIBLE);
	}
}
