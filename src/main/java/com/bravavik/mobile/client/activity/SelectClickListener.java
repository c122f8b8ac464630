package com.bravavik.mobile.client.activity;

import android.view.View;

// 售后服务网点：按品牌筛选
class SelectClickListener implements View.OnClickListener {
	private final SiteSaleServiceStepThreeActivity activity;

	SelectClickListener(SiteSaleServiceStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This listener only opens the dialog, which the activity provides.
		SiteSaleServiceStepThreeActivity.showBrandFilterDialog(activity);
	}
}
