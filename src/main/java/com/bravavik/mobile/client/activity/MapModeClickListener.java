package com.bravavik.mobile.client.activity;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.bravavik.mobile.client.domain.ServiceNodeList;

// 售后服务网点：切换到地图，标出列表中的网点，并弹出所选网点的信息
class MapModeClickListener implements View.OnClickListener {
	private final SiteSaleServiceStepThreeActivity activity;

	MapModeClickListener(SiteSaleServiceStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		showMap(activity);
	}

	static void showMap(SiteSaleServiceStepThreeActivity activity) {
		MapView mapView = SiteSaleServiceStepThreeActivity.mapView;
		activity.provinceListView.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
		// Overlays are cleared first, so repeated switches do not stack duplicate markers.
		mapView.getOverlays().clear();
		NodeOverlay markers = new NodeOverlay(activity.iconDrawable);
		GeoPoint selected = null;
		for (int i = 0; i < activity.nodeList.size(); i++) {
			ServiceNodeList node = activity.nodeList.get(i);
			GeoPoint point = markers.add(node.getLATITUDE(), node.getLONGITUDE());
			// The list index decides the selection. If itemIndex is outside the list, nothing is
			// selected and the popup is hidden.
			if (i == activity.itemIndex) {
				selected = point;
			}
		}
		mapView.getOverlays().add(markers);
		mapView.getOverlays().add(activity.locationOverlay);
		View popup = SiteSaleServiceStepThreeActivity.popupView;
		if (selected != null) {
			ServiceNodeList node = activity.nodeList.get(activity.itemIndex);
			// The selected node becomes the route destination. The old drive text is cleared
			// because it belonged to the previous destination.
			activity.endPoint = selected;
			SiteSaleServiceStepThreeActivity.popTextView.setText(node.getNODENAME() + "\n" + node.getADDRESS());
			SiteSaleServiceStepThreeActivity.popDriveTextView.setText("");
			popup.setLayoutParams(new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, selected, 81));
			popup.setVisibility(View.VISIBLE);
		} else {
			popup.setVisibility(View.GONE);
		}
		mapView.invalidate();
	}
}
