package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.Toast;

// 网点地图：查询从当前位置到所选网点的驾车路线；还没有定位时提示
class DriveClickListener implements View.OnClickListener {
	private final SiteMessageActivity messageActivity;
	private final SiteSaleServiceStepThreeActivity nodeActivity;

	/**
	 * Exactly one of the two activities is set. onClick picks its branch by which one is non-null.
	 */
	DriveClickListener(SiteMessageActivity activity) {
		this.messageActivity = activity;
		this.nodeActivity = null;
	}

	DriveClickListener(SiteSaleServiceStepThreeActivity activity) {
		this.messageActivity = null;
		this.nodeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (messageActivity != null) {
			// A route needs both points. Until they exist, a tap only shows a toast and no dialog
			// is opened.
			if (messageActivity.startPoint == null || messageActivity.endPoint == null) {
				Toast.makeText(messageActivity, "正在定位，请稍候...", Toast.LENGTH_SHORT).show();
				return;
			}
			messageActivity.progressDialog.show();
			messageActivity.searchDrivingRoute();
		} else {
			if (nodeActivity.startPoint == null || nodeActivity.endPoint == null) {
				Toast.makeText(nodeActivity, "正在定位，请稍候...", Toast.LENGTH_SHORT).show();
				return;
			}
			nodeActivity.progressDialog.show();
			SiteSaleServiceStepThreeActivity.searchDrivingRoute(nodeActivity);
		}
	}
}
