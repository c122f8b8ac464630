/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

import android.app.Activity;

/** Base of a screen that shows a {@link MapView}. */
public abstract class MapActivity extends Activity {
	/** Ties this screen to the map engine; false for null. */
	public boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
