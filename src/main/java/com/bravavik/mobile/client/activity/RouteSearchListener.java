package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKSearchListener;

// 网点地图：驾车路线的查询结果，在弹出信息里显示路程
class RouteSearchListener implements MKSearchListener {
	private final SiteMessageActivity messageActivity;
	private final SiteNodeNearMeMapActivity nearActivity;

	/**
	 * Exactly one of the two activities is set; each constructor nulls the other.
	 */
	RouteSearchListener(SiteMessageActivity activity) {
		this.messageActivity = activity;
		this.nearActivity = null;
	}

	RouteSearchListener(SiteNodeNearMeMapActivity activity) {
		this.messageActivity = null;
		this.nearActivity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		ProgressDialog dialog = messageActivity != null ? messageActivity.progressDialog : nearActivity.loadingDialog;
		TextView text = messageActivity != null ? SiteMessageActivity.popDriveText : SiteNodeNearMeMapActivity.popDriveText;
		// Dismissed before the result is checked, so a failed search also ends the wait.
		dialog.dismiss();
		if (error != 0 || result == null) {
			Toast.makeText(dialog.getContext(), "没有找到驾车路线", Toast.LENGTH_SHORT).show();
			return;
		}
		text.setText(describe(result));
	}

	/** 路程，如 "驾车约 1.5 公里" */
	static String describe(MKDrivingRouteResult result) {
		// Metres to kilometres with one decimal, so 1500 gives "1.5". The separator follows the
		// default locale.
		return "驾车约 " + String.format("%.1f", result.getDistance() / 1000.0) + " 公里";
	}
}
