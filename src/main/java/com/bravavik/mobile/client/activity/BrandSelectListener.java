package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

// 售后服务网点：选中一个品牌后只看该品牌的网点
class BrandSelectListener implements DialogInterface.OnClickListener {
	private final SiteSaleServiceStepThreeActivity activity;
	private final String[] brandNames;

	BrandSelectListener(SiteSaleServiceStepThreeActivity activity, String[] brandNames) {
		this.activity = activity;
		this.brandNames = brandNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes brandNames, so the array must be in the dialog's item order.
		activity.searchKeyword = brandNames[which];
		dialog.dismiss();
		// The keyword is set before reloading so the reload filters by it.
		SiteSaleServiceStepThreeActivity.reloadNodes(activity);
	}
}
