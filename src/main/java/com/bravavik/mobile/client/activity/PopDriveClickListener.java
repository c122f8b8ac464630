package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.Toast;

// 附近网点：查询从当前位置到弹出的网点的驾车路线
class PopDriveClickListener implements View.OnClickListener {
	private final SiteNodeNearMeMapActivity activity;

	PopDriveClickListener(SiteNodeNearMeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both route ends must be known. Until location arrives, only a toast is shown and no
		// search starts.
		if (activity.startPoint == null || activity.endPoint == null) {
			Toast.makeText(activity, "正在定位，请稍候...", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loadingDialog.show();
		activity.searchDrivingRoute();
	}
}
