/*
 * Shows a Baidu map around the user and narrows service-site lists down to entries within 2000
 * metres of a stored position. onCreate sets up the shared map manager, a static map view with a
 * hidden pop-up holding drive and call buttons, a route searcher, a location overlay and a
 * location listener. onResume and onPause switch location updates and the manager on and off in
 * mirrored order. loadServiceNodes and load3gNodes start background tasks, the two filter methods
 * keep only entries that pass isWithinRange against the latitude and longitude fields, and
 * searchDrivingRoute asks for a driving route from startPoint to endPoint.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.domain.ServiceNode3gMessage;
import com.bravavik.mobile.client.domain.ServiceNodeList;
import com.bravavik.mobile.client.net.service.ServiceNodeServer;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class SiteNodeNearMeMapActivity extends MapActivity {

	String pageType;
	String address;
	GeoPoint startPoint;
	GeoPoint endPoint;
	Drawable markerIcon = null;

	/**
	 * Reference position for isWithinRange, in degrees; both default to 0.0.
	 */
	double latitude;
	double longitude;
	String cityName;
	String keyword;
	String startName;
	String endName;

	ProgressDialog loadingDialog;
	LocationListener locationListener = null;
	LocationOverlay locationOverlay = null;
	MKSearch routeSearch = null;
	boolean showNearby = true;

	boolean showSaleService = true;
	List<ServiceNodeList> nearbyNodes;
	List<ServiceNode3gMessage> nearby3gNodes;
	/**
	 * These views are static, so every instance shares them and each onCreate overwrites them.
	 */
	static View popView = null;
	static MapView mapView = null;
	static TextView popText = null;
	static Button popDriveButton = null;
	static TextView popDriveText = null;
	static ImageButton popCallButton = null;

	List<ServiceNode3gMessage> messageList3g;

	/**
	 * Radius in metres used by isWithinRange, so the computed distance and the 2000 threshold are
	 * both in metres.
	 */
	private final double earthRadius = 6378137.0;
	private String apiKey;
	List<ServiceNodeList> serviceNodes;
	ServiceNodeServer nodeLoader;
	HiCDMAProgressBarView progressView;
	private TextView titleText;
	String dataType;

	/**
	 * 判断坐标是否在当前位置2000米范围内
	 */
	final boolean isWithinRange(double lat, double lon) {
		double startLon = longitude;
		double startLat = latitude;
		double endLon = lon;
		double endLat = lat;
		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle between the two points before it is scaled by the radius.
		double radLat1 = (startLat * Math.PI) / 180.0;
		double radLat2 = (endLat * Math.PI) / 180.0;
		double a = radLat1 - radLat2;
		double b = ((startLon - endLon) * Math.PI) / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * earthRadius;
		// Math.round returns a long and 10000 is an int, so the division truncates to whole
		// metres; for example, 1999.6 becomes 19996000 / 10000 = 1999.
		s = Math.round(s * 10000) / 10000;

		// The comparison is strict, so a point at exactly 2000 m is excluded.
		return s < 2000.0;
	}

	/**
	 * 加载售后服务站点
	 */
	void loadServiceNodes(String cityName) {
		// Each call starts from an empty list and records the city before the task is started.
		serviceNodes = new ArrayList<>();
		this.cityName = cityName;
		new NearServiceNodeLoadTask(this).execute();
	}

	/**
	 * 加载3G辅导站点
	 */
	void load3gNodes(String keyword) {
		messageList3g = new ArrayList<>();
		this.keyword = keyword;
		new Near3gNodeLoadTask(this).execute();
	}

	/**
	 * 筛选附近的售后服务站点，有结果时返回true
	 */
	boolean filterNearbyNodes(List<ServiceNodeList> list) {
		// The list is rebuilt on every call, so results from an earlier filter are dropped.
		nearbyNodes = new ArrayList<>();
		for (ServiceNodeList node : list) {
			// Entries with a null or empty latitude are skipped, but the longitude is parsed
			// without that check; a string that Double.valueOf cannot parse throws
			// NumberFormatException out of the loop.
			if (node.getLATITUDE() != null && !"".equals(node.getLATITUDE())
					&& isWithinRange(Double.valueOf(node.getLATITUDE()), Double.valueOf(node.getLONGITUDE()))) {
				nearbyNodes.add(node);
			}
		}
		return nearbyNodes.size() != 0;
	}

	/**
	 * 筛选附近的3G辅导站点，有结果时返回true
	 */
	boolean filterNearby3gNodes(List<ServiceNode3gMessage> list) {
		// Same rule as filterNearbyNodes, applied to 3G entries and written to nearby3gNodes.
		nearby3gNodes = new ArrayList<>();
		for (ServiceNode3gMessage message : list) {
			if (message.getLATITUDE() != null && !"".equals(message.getLATITUDE())
					&& isWithinRange(Double.valueOf(message.getLATITUDE()), Double.valueOf(message.getLONGITUDE()))) {
				nearby3gNodes.add(message);
			}
		}
		return nearby3gNodes.size() != 0;
	}

	/**
	 * 查询起点到终点的驾车路线
	 */
	void searchDrivingRoute() {
		MKPlanNode startNode = new MKPlanNode();
		startNode.pt = startPoint;
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = endPoint;
		// Only the coordinates are used, with empty city names; startPoint and endPoint must
		// already be set, and routeSearch must have been initialised in onCreate, whose
		// RouteSearchListener receives the result.
		routeSearch.drivingSearch("", startNode, "", endNode);
	}

	boolean firstLocate = true;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_node_map);
		titleText = (TextView) findViewById(R.id.site_sale_service_near_me_title);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("正在查询路线，请稍候...");
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		nodeLoader = new ServiceNodeServer();
		Intent intent = getIntent();
		dataType = intent.getStringExtra("data");
		if (dataType != null && "AFTER_SERVICE_SITE_NODE".equals(dataType)) {
			titleText.setText("我附近的售后服务站点");
		} else if (dataType != null && "3G_SITE_NODE".equals(dataType)) {
			titleText.setText("我附近的3G辅导站点");
		}

		// The manager is static on MobilePaymenttActivity, so it is created once and later visits
		// reuse it.
		if (MobilePaymenttActivity.mapManager == null) {
			MobilePaymenttActivity.mapManager = new BMapManager(getApplication());
			if (MobilePaymenttActivity.mapKey != null) {
				// When mapKey is set, init receives this activity's apiKey field rather
				// than the override.
				MobilePaymenttActivity.mapManager.init(apiKey, new MapInitListener());
			} else {
				MobilePaymenttActivity.mapManager.init(MobilePaymenttActivity.mapKey, new MapInitListener());
			}
		}
		// start and initMapActivity run before the map view and MKSearch are set up, because both
		// depend on this same manager.
		MobilePaymenttActivity.mapManager.start();
		super.initMapActivity(MobilePaymenttActivity.mapManager);

		SiteNodeNearMeMapActivity.mapView = (MapView) findViewById(R.id.bmapView);
		SiteNodeNearMeMapActivity.mapView.setBuiltInZoomControls(true);
		SiteNodeNearMeMapActivity.mapView.setDrawOverlayWhenZooming(true);
		SiteNodeNearMeMapActivity.mapView.getController().setZoom(15);

		SiteNodeNearMeMapActivity.popView = super.getLayoutInflater().inflate(R.layout.popview, null);
		SiteNodeNearMeMapActivity.popText = (TextView) SiteNodeNearMeMapActivity.popView.findViewById(R.id.popText);
		SiteNodeNearMeMapActivity.popDriveButton = (Button) SiteNodeNearMeMapActivity.popView
				.findViewById(R.id.popDriveBtn);
		SiteNodeNearMeMapActivity.popCallButton = (ImageButton) SiteNodeNearMeMapActivity.popView
				.findViewById(R.id.popCallBtn);
		SiteNodeNearMeMapActivity.popDriveText = (TextView) SiteNodeNearMeMapActivity.popView
				.findViewById(R.id.popDriveText);

		// The pop-up is added as a 200x200 child centred on the map and hidden until something
		// makes it visible.
		SiteNodeNearMeMapActivity.mapView.addView(SiteNodeNearMeMapActivity.popView, new MapView.LayoutParams(
				200, 200, null, MapView.LayoutParams.CENTER));
		SiteNodeNearMeMapActivity.popView.setVisibility(View.GONE);

		routeSearch = new MKSearch();
		routeSearch.init(MobilePaymenttActivity.mapManager, new RouteSearchListener(this));

		// The overlay is added here, but it only tracks the position once onResume enables it.
		locationOverlay = new LocationOverlay(this, this, SiteNodeNearMeMapActivity.mapView);
		SiteNodeNearMeMapActivity.mapView.getOverlays().add(locationOverlay);
		locationListener = new LocationUpdateListener(this);
		markerIcon = getResources().getDrawable(R.drawable.site_node_map_icon);
		// A drawable needs bounds before it is drawn; here they are set to its natural size.
		markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(), markerIcon.getIntrinsicHeight());
		SiteNodeNearMeMapActivity.popDriveButton.setOnClickListener(new PopDriveClickListener(this));
		SiteNodeNearMeMapActivity.popCallButton.setOnClickListener(new PopCallClickListener(this));
	}

	@Override
	protected void onPause() {
		// Location updates and the overlay are stopped before the manager, the reverse of the
		// order in onResume.
		MobilePaymenttActivity.mapManager.getLocationManager().removeUpdates(locationListener);
		locationOverlay.disableMyLocation();
		MobilePaymenttActivity.mapManager.stop();
		super.onPause();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {
		// Turns the listener and overlay that onPause switched off back on, then restarts the
		// manager.
		MobilePaymenttActivity.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		locationOverlay.enableMyLocation();
		MobilePaymenttActivity.mapManager.start();
		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}
}
