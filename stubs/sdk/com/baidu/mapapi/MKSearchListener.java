/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

/** Receives the result of {@link MKSearch#drivingSearch}. */
public interface MKSearchListener {
	/** result is null and error non-zero when no route could be made. */
	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);
}
