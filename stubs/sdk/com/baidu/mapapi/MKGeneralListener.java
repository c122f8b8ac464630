/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

/** Told the outcome of {@link BMapManager#init}. */
public interface MKGeneralListener {
	/** Network state; the stand-in never calls it (it uses no network). */
	void onGetNetworkState(int error);

	/** Key check: 0 for a non-empty key, non-zero for a null or empty key. */
	void onGetPermissionState(int error);
}
