/* Stand-in for the closed map SDK in com.baidu.mapapi (old flat API; not on a public registry): only the members this app calls. */
package com.baidu.mapapi;

import android.graphics.Canvas;

/** Something drawn over a {@link MapView}; the map keeps its overlays in a list. */
public class Overlay {
	/** Draws this overlay; nothing by default. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
