/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

import android.location.Location;

/** Receives fixes from {@link MKLocationManager}. */
public interface LocationListener {
	void onLocationChanged(Location location);
}
