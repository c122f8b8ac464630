package com.bravavik.mobile.client.activity;

import android.widget.Toast;

import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKSearchListener;

// 售后服务网点地图：驾车路线的查询结果，在弹出信息里显示路程
class SearchInitListener implements MKSearchListener {
	private final SiteSaleServiceStepThreeActivity activity;

	SearchInitListener(SiteSaleServiceStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// Dismissed before the check so the dialog also closes on failure.
		activity.progressDialog.dismiss();
		// A nonzero error and a null result both count as no route, and the distance text is left
		// as it was.
		if (error != 0 || result == null) {
			Toast.makeText(activity, "没有找到驾车路线", Toast.LENGTH_SHORT).show();
			return;
		}
		SiteSaleServiceStepThreeActivity.popDriveTextView.setText(RouteSearchListener.describe(result));
	}
}
