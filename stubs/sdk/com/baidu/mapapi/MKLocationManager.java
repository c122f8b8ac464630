/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Location updates for the map screens. There is no fix until a test sets one with
 * {@link #setTestLocation}; then every registered listener gets it, and a listener registered
 * later gets it at once. Delivery is on the calling thread.
 */
public class MKLocationManager {
	private static final List<LocationListener> LISTENERS = new ArrayList<LocationListener>();
	private static Location current;

	MKLocationManager() {
	}

	/** For tests: the current fix (null: none), delivered to every registered listener. */
	public static void setTestLocation(Location location) {
		List<LocationListener> copy;
		synchronized (LISTENERS) {
			current = location;
			copy = new ArrayList<LocationListener>(LISTENERS);
		}
		if (location != null) {
			for (LocationListener listener : copy) {
				listener.onLocationChanged(new Location(location));
			}
		}
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener == null) {
			return;
		}
		Location fix;
		synchronized (LISTENERS) {
			if (!LISTENERS.contains(listener)) {
				LISTENERS.add(listener);
			}
			fix = current == null ? null : new Location(current);
		}
		if (fix != null) {
			listener.onLocationChanged(fix);
		}
	}

	public void removeUpdates(LocationListener listener) {
		synchronized (LISTENERS) {
			LISTENERS.remove(listener);
		}
	}
}
