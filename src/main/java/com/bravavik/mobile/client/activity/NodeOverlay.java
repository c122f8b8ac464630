package com.bravavik.mobile.client.activity;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

import java.util.ArrayList;
import java.util.List;

// 网点地图：网点的标记。标记按各点的经纬度在地图范围内排开（最北的在上，最西的在左）
class NodeOverlay extends Overlay {
	final List<GeoPoint> points = new ArrayList<GeoPoint>();
	private final Drawable marker;

	NodeOverlay(Drawable marker) {
		this.marker = marker;
	}

	/** 加一个网点；纬度或经度为空、不是数字时不加，返回 null */
	GeoPoint add(String latitude, String longitude) {
		// parseDouble throws NullPointerException for null and NumberFormatException for bad text.
		// Both are RuntimeExceptions, so the point is skipped.
		try {
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(latitude) * 1e6),
					(int) (Double.parseDouble(longitude) * 1e6));
			points.add(point);
			return point;
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || points.isEmpty()) {
			return;
		}
		// Markers are spread over the bounding box of the points, not placed through the map
		// projection, so they ignore pan and zoom.
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLng = Integer.MAX_VALUE, maxLng = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			minLat = Math.min(minLat, p.getLatitudeE6());
			maxLat = Math.max(maxLat, p.getLatitudeE6());
			minLng = Math.min(minLng, p.getLongitudeE6());
			maxLng = Math.max(maxLng, p.getLongitudeE6());
		}
		int w = marker.getBounds().width(), h = marker.getBounds().height();
		// The marker size is subtracted so the right-most and lowest markers stay inside the view.
		int width = mapView.getWidth() - w, height = mapView.getHeight() - h;
		for (GeoPoint p : points) {
			// The long cast prevents int overflow: an offset of 10,000,000 times a width of 500
			// exceeds 2^31. If all longitudes are equal, every marker goes to the middle.
			int x = maxLng == minLng ? width / 2 : (int) ((long) (p.getLongitudeE6() - minLng) * width / (maxLng - minLng));
			// Latitude is measured down from maxLat, so north is at the top.
			int y = maxLat == minLat ? height / 2 : (int) ((long) (maxLat - p.getLatitudeE6()) * height / (maxLat - minLat));
			canvas.save();
			canvas.translate(x, y);
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
