/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

import android.app.Application;

/** The map engine: a started flag and the location manager. */
public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();
	private boolean started;

	public BMapManager(Application application) {
	}

	/** Checks the key: a null or empty key is refused (false, and listener told a non-zero error). */
	public boolean init(String key, MKGeneralListener listener) {
		boolean ok = key != null && key.length() > 0;
		if (listener != null) {
			listener.onGetPermissionState(ok ? 0 : -1);
		}
		return ok;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
