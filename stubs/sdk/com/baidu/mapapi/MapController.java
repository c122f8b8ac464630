/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

/** Zoom of a {@link MapView}. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Sets the zoom level (kept within 3..19) and returns it. */
	public int setZoom(int level) {
		int zoom = Math.max(3, Math.min(19, level));
		mapView.setZoom(zoom);
		return zoom;
	}
}
