package com.bravavik.mobile.client.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

// 网点地图：记下当前位置作为驾车路线的起点。附近网点页面在第一次定位后按所在地读取网点
class LocationUpdateListener implements LocationListener {
	private final SiteNodeNearMeMapActivity nearActivity;
	private final SiteSaleServiceStepThreeActivity nodeActivity;

	LocationUpdateListener(SiteNodeNearMeMapActivity activity) {
		this.nearActivity = activity;
		this.nodeActivity = null;
	}

	LocationUpdateListener(SiteSaleServiceStepThreeActivity activity) {
		this.nearActivity = null;
		this.nodeActivity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null fix is ignored, and the previous start point stays.
		if (location == null) {
			return;
		}
		// GeoPoint takes microdegrees. For example, 31.23 becomes 31230000, and the int cast drops
		// any further digits.
		GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
		if (nodeActivity != null) {
			nodeActivity.startPoint = point;
			return;
		}
		nearActivity.latitude = location.getLatitude();
		nearActivity.longitude = location.getLongitude();
		nearActivity.startPoint = point;
		// firstLocate is cleared before loading, so later fixes update the position without
		// reloading nodes.
		if (nearActivity.firstLocate) {
			nearActivity.firstLocate = false;
			NearServiceNodeLoadTask.loadNearby(nearActivity);
		}
	}
}
