package com.bravavik.mobile.client.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

// 3G 辅导站点地图：记下当前位置作为驾车路线的起点
class NodeLocationListener implements LocationListener {
	private final SiteMessageActivity activity;

	NodeLocationListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// GeoPoint takes microdegrees, so 39.9 becomes 39900000, with the cast truncating.
			// Pending location work stops after the first non-null fix.
			activity.startPoint = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
			activity.stopLocationPending();
		}
	}
}
