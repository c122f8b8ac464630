package com.bravavik.mobile.client.activity;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.bravavik.mobile.client.domain.ServiceNode3gMessage;

// 3G 辅导站点：在列表与地图之间切换；地图上标出已读到的站点，并弹出所选站点的信息
class ModeSwitchClickListener implements View.OnClickListener {
	private final SiteMessageActivity activity;

	ModeSwitchClickListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// listMode tells which view is showing now, and the click moves to the other one.
		if (activity.listMode) {
			showMap(activity);
		} else {
			SiteMessageActivity.mapView.setVisibility(View.GONE);
			SiteMessageActivity.popView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.listMode = true;
			activity.modeSwitchButton.setImageResource(R.drawable.site_node_map_mode_button);
		}
	}

	static void showMap(SiteMessageActivity activity) {
		activity.showMapMode();
		MapView mapView = SiteMessageActivity.mapView;
		NodeOverlay markers = new NodeOverlay(activity.nodeIcon);
		GeoPoint selected = null;
		// Markers are added without clearing earlier overlays first.
		for (ServiceNode3gMessage message : activity.messages) {
			GeoPoint point = markers.add(message.getLATITUDE(), message.getLONGITUDE());
			// Matching is by identity, so selectedMessage must be the same object held in
			// messages.
			if (message == activity.selectedMessage) {
				selected = point;
			}
		}
		mapView.getOverlays().add(markers);
		mapView.getOverlays().add(activity.locationOverlay);
		// With no match, the popup is left as it was.
		if (selected != null) {
			activity.endPoint = selected;
			activity.selectedText = activity.selectedMessage.getSTATIONNAME();
			SiteMessageActivity.popTextView.setText(activity.selectedText + "\n" + activity.selectedMessage.getADDRESS());
			SiteMessageActivity.popDriveText.setText("");
			// The popup is fixed at 200 by 200 and anchored at the station.
			SiteMessageActivity.popView.setLayoutParams(new MapView.LayoutParams(200, 200, selected, 17));
			SiteMessageActivity.popView.setVisibility(View.VISIBLE);
		}
		mapView.invalidate();
	}
}
