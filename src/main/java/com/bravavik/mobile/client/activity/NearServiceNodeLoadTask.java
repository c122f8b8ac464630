package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.bravavik.mobile.client.domain.ServiceNodeList;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import org.json.JSONObject;

import java.util.List;

// 附近网点：读取所在城市的售后服务网点（service_node.getServiceNodeListByCityNameAndBrandName），
// 留下 2 公里以内的，标在地图上并弹出第一个的信息
class NearServiceNodeLoadTask extends AsyncTask<Void, Void, List<ServiceNodeList>> {
	/** 一次读取的网点数 */
	static final String MAX_NUM = "100";

	private final SiteNodeNearMeMapActivity activity;

	NearServiceNodeLoadTask(SiteNodeNearMeMapActivity activity) {
		this.activity = activity;
	}

	/** 第一次定位后：按应用的定位结果（城市、地址）读取附近的售后服务网点或 3G 辅导站点 */
	static void loadNearby(SiteNodeNearMeMapActivity activity) {
		ExceptionApplication application = (ExceptionApplication) activity.getApplication();
		// The location JSON read below is whatever the application holds now. This method does not
		// wait for the fix just requested.
		application.startLocation();
		String city = "";
		String address = "";
		try {
			JSONObject place = new JSONObject(application.getLocationJson());
			city = place.optString("city", "");
			address = place.optString("address", "");
		} catch (Exception e) {
			// 还没有定位结果
		}
		// optString gives the text "null" when the key holds JSON null, so that counts as no city.
		if ("null".equals(city) || city.length() == 0) {
			Toast.makeText(activity, "无法确定您所在的城市", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any dataType other than "3G_SITE_NODE", including null, shows after-sales nodes.
		activity.showSaleService = !"3G_SITE_NODE".equals(activity.dataType);
		if (activity.showSaleService) {
			activity.loadServiceNodes(city);
		} else {
			// The address goes first, then the city. Near3gNodeLoadTask searches this string for a
			// province name.
			activity.load3gNodes(address + city);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	@Override
	protected List<ServiceNodeList> doInBackground(Void... params) {
		// No brand name is passed. Only the first page of up to MAX_NUM nodes is read.
		return activity.nodeLoader.getServiceNodeListByCityNameAndBrandName(activity.cityName, null, "1", MAX_NUM,
				activity, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<ServiceNodeList> result) {
		activity.progressView.dismiss();
		// A null result ends quietly, without a toast.
		if (result == null) {
			return;
		}
		// A message on the first element is a server reply, not node data. It is shown as given.
		if (result.get(0).getMsg() != null) {
			Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.serviceNodes.addAll(result);
		if (!activity.filterNearbyNodes(result)) {
			Toast.makeText(activity, "您附近2公里以内没有网点", Toast.LENGTH_SHORT).show();
			return;
		}
		NodeOverlay markers = new NodeOverlay(activity.markerIcon);
		for (ServiceNodeList node : activity.nearbyNodes) {
			markers.add(node.getLATITUDE(), node.getLONGITUDE());
		}
		ServiceNodeList first = activity.nearbyNodes.get(0);
		showNearby(activity, markers, first.getNODENAME(), first.getADDRESS());
	}

	/** 标出附近的网点，弹出第一个网点的信息并以它为驾车路线的终点 */
	static void showNearby(SiteNodeNearMeMapActivity activity, NodeOverlay markers, String name, String address) {
		MapView mapView = SiteNodeNearMeMapActivity.mapView;
		mapView.getOverlays().add(markers);
		// markers.points holds only coordinates that parsed, so index 0 is the first node with
		// valid coordinates.
		GeoPoint first = markers.points.get(0);
		activity.endPoint = first;
		activity.endName = name;
		activity.address = address;
		SiteNodeNearMeMapActivity.popText.setText(name + "\n" + address);
		// Clears any drive text left over from an earlier popup.
		SiteNodeNearMeMapActivity.popDriveText.setText("");
		// The popup is 200 x 200 pixels, centred on that point.
		SiteNodeNearMeMapActivity.popView.setLayoutParams(new MapView.LayoutParams(200, 200, first,
				MapView.LayoutParams.CENTER));
		SiteNodeNearMeMapActivity.popView.setVisibility(View.VISIBLE);
		mapView.invalidate();
	}
}
