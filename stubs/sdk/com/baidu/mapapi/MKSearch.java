/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Route search, worked out from the coordinates alone: the route's length is the great-circle
 * distance between the two points. The result is posted to the main thread, as a search result
 * would arrive later.
 */
public class MKSearch {
	/** Error given when an end has no point. */
	public static final int ERROR_NO_POINT = 1;

	private static final double EARTH_RADIUS_M = 6378137.0;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return manager != null && listener != null;
	}

	/** Returns 0 when the search was started, -1 when init has not been given a listener. */
	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (start == null || end == null || start.pt == null || end.pt == null) {
					target.onGetDrivingRouteResult(null, ERROR_NO_POINT);
				} else {
					target.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end, distance(start.pt, end.pt)), 0);
				}
			}
		});
		return 0;
	}

	static int distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h))));
	}
}
