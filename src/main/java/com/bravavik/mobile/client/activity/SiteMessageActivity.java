/*
 * Shows a titled, paged list of service nodes that can be switched to a Baidu map with a popup
 * bubble, a location overlay and driving-route search. onCreate wires the list, its footer and
 * loading view, starts NodeLoadTask and hands this activity to each listener and task object.
 * Those objects can reach the package-visible fields such as selectedMessage, startPoint, endPoint
 * and the mode flags. The map manager is a static field on MobilePaymenttActivity that is created
 * once and reused. Location updates and the manager are started in onResume and stopped in
 * onPause.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.domain.ServiceNode3gMessage;
import com.bravavik.mobile.client.net.service.ServiceNodeServer;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务节点地图
 */
public class SiteMessageActivity extends MapActivity {
	List<ServiceNode3gMessage> messages;
	String text;
	String selectedText;
	/**
	 * The popup views and the MapView are static, so they are shared by every instance and point
	 * at the views of the most recently created activity.
	 */
	static View popView = null;
	static MapView mapView = null;
	static TextView popTextView = null;
	static Button popDriveButton = null;
	static TextView popDriveText = null;
	static ImageButton popCallButton = null;
	ImageButton modeSwitchButton;
	GeoPoint startPoint;
	GeoPoint endPoint;
	ProgressDialog progressDialog;
	private TextView titleText;
	ListView listView;
	private View footerView;
	LinearLayout loadingView;

	HiCDMAProgressBarView progressView;
	ServiceNode3gMessage selectedMessage;
	ServiceNodeServer service;
	private AbsListView.OnScrollListener scrollListener;
	List<ServiceNode3gMessage> nodeMessages;
	int pageSize = 10;
	/**
	 * The adapter is built as a field initialiser, so it receives this activity before onCreate
	 * runs, and it is connected to listView only by attachTo in onCreate.
	 */
	NodeListAdapter listAdapter = new NodeListAdapter(
			this, (byte) 0);

	Drawable nodeIcon = null;
	MKSearch searchService = null;
	/**
	 * locationPending stays true until stopLocationPending clears it, and listMode stays true
	 * until showMapMode switches to the map.
	 */
	boolean locationPending = true;
	LocationListener locationListener = null;
	MyLocationOverlay locationOverlay = null;
	boolean listMode = true;
	boolean loadingMore = true;

	void showProgressView() {
		progressView = new HiCDMAProgressBarView(this);
		progressView.show();
	}

	/**
	 * 按起点和终点查询驾车路线
	 */
	void searchDrivingRoute() {
		// Only coordinates are set on the plan nodes and the city names are passed empty, so
		// startPoint and endPoint must both be assigned first. Results arrive through the
		// RouteSearchListener given to searchService.init.
		MKPlanNode startNode = new MKPlanNode();
		startNode.pt = startPoint;
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = endPoint;
		searchService.drivingSearch("", startNode, "", endNode);
	}

	/**
	 * 切换到地图模式
	 */
	void showMapMode() {
		// Clears every overlay, so markers and routes from an earlier map session are gone after
		// this call.
		mapView.getOverlays().clear();
		listView.setVisibility(View.GONE);
		popView.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
		listMode = false;
		modeSwitchButton.setImageBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.site_node_list_mode_button_pressed));
	}

	void stopLocationPending() {
		locationPending = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_message_item);

		titleText = (TextView) findViewById(R.id.site_message_item_title_textview);
		listView = (ListView) findViewById(R.id.site_message_item_textview);
		modeSwitchButton = (ImageButton) findViewById(R.id.site_node_mode_switch_button);
		service = new ServiceNodeServer();
		messages = new ArrayList<ServiceNode3gMessage>();

		// The title comes from the intent extra "text" and falls back to the controller's stored
		// component value when the extra is missing.
		text = this.getIntent().getStringExtra("text");

		if (text == null) {
			ClientController.getController().getContext();
			text = ClientController.getController().getContext().getCompontValue("text", this);
		}
		titleText.setText(text);

		// 添加查看更多
		footerView = LayoutInflater.from(this).inflate(
				R.layout.listviewfoot, null);
		// ListView on older Android releases accepts addFooterView only before an adapter is set,
		// and this call runs before attachTo.
		listView.addFooterView(footerView);

		loadingView = (LinearLayout) findViewById(R.id.loading);

		footerView.setOnClickListener(new FooterClickListener(this));

		loadingView.setOnClickListener(new LoadingClickListener(this));

		loadingView.setOnLongClickListener(new LoadingLongClickListener(this));

		loadingView.setOnTouchListener(new LoadingTouchListener(this));

		listAdapter.attachTo(listView);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在查询路线，请稍候...");
		// The back key can cancel the route dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		(new NodeLoadTask(this, (byte) 0)).execute();

		this.scrollListener = new NodeScrollListener(this);

		listView.setOnScrollListener(scrollListener);

		listView.setOnItemClickListener(new NodeItemClickListener(this));
		modeSwitchButton.setOnClickListener(new ModeSwitchClickListener(this));

		// The manager is created and initialised with the shared key only once per process and is
		// reused by later instances, while start and initMapActivity run on every create.
		if (MobilePaymenttActivity.mapManager == null) {
			MobilePaymenttActivity.mapManager = new BMapManager(getApplication());
			MobilePaymenttActivity.mapManager.init(MobilePaymenttActivity.mapKey,
					new MapInitListener());
		}

		MobilePaymenttActivity.mapManager.start();
		// Binds this MapActivity to the started manager before the MapView is fetched and
		// configured below.
		super.initMapActivity(MobilePaymenttActivity.mapManager);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);

		// 设置在缩放动画过程中也显示overlay,默认为不绘制
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(15);
		// 创建弹出泡泡图
		popView = super.getLayoutInflater().inflate(R.layout.popview, null);
		popTextView = (TextView) popView.findViewById(R.id.popText);
		popDriveButton = (Button) popView.findViewById(R.id.popDriveBtn);
		popDriveText = (TextView) popView.findViewById(R.id.popDriveText);
		popCallButton = (ImageButton) popView.findViewById(R.id.popCallBtn);

		// 17 为居中对齐
		mapView.addView(popView, new MapView.LayoutParams(200, 200, null,
				17));
		popView.setVisibility(View.GONE);

		nodeIcon = getResources().getDrawable(R.drawable.site_node_map_icon);
		// Bounds are set to the intrinsic size because a Drawable without bounds draws at zero
		// size.
		nodeIcon.setBounds(0, 0, nodeIcon.getIntrinsicWidth(),
				nodeIcon.getIntrinsicHeight());

		searchService = new MKSearch();
		// Route results requested by searchDrivingRoute are delivered to this listener.
		searchService.init(
				MobilePaymenttActivity.mapManager,
				new RouteSearchListener(this));

		locationOverlay = new MyLocationOverlay(this, mapView);

		locationListener = new NodeLocationListener(this);

		popDriveButton.setOnClickListener(new DriveClickListener(this));
		popCallButton.setOnClickListener(new CallClickListener(this));
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Required by MapActivity; this activity always reports that no route is displayed.
		return false;
	}

	@Override
	protected void onPause() {

		// Location updates, the location overlay and the map manager are released before
		// super.onPause, so the listener gets no fixes while the screen is paused.
		MobilePaymenttActivity.mapManager.getLocationManager().removeUpdates(
				locationListener);
		locationOverlay.disableMyLocation();
		MobilePaymenttActivity.mapManager.stop();

		super.onPause();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {

		// Assumes mapManager was already created by onCreate. This re-registers locationListener
		// and restarts the manager stopped in onPause.
		MobilePaymenttActivity.mapManager.getLocationManager().requestLocationUpdates(
				locationListener);
		locationOverlay.enableMyLocation();
		MobilePaymenttActivity.mapManager.start();

		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
		
	}
}
