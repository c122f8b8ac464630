package com.bravavik.mobile.client.activity;

import android.content.Context;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

// 附近网点地图：当前位置的图层
class LocationOverlay extends MyLocationOverlay {
	private final SiteNodeNearMeMapActivity activity;

	LocationOverlay(Context context, SiteNodeNearMeMapActivity activity, MapView mapView) {
		super(context, mapView);
		this.activity = activity;
	}
}
