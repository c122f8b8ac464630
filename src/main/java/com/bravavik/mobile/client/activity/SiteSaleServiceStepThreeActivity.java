/*
 * Shows the service outlets of the city named by the "cityName" intent extra, both as a list and
 * on a map. onCreate binds the views and starts a LoadNodesTask. It also makes sure the map
 * manager held statically in MobilePaymenttActivity exists and is started, then builds a popup
 * bubble, a route searcher and a location overlay on the MapView. Listener objects built with this
 * activity call back into the static helpers here to search a driving route, show the brand
 * filter, reload the nodes or clear the loading flags. onResume and onPause switch location
 * updates, the overlay and the shared map manager on and off as a pair.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bravavik.mobile.client.domain.ServiceNodeBrand;
import com.bravavik.mobile.client.domain.ServiceNodeList;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class SiteSaleServiceStepThreeActivity extends MapActivity {

	/** 将Item节点存放到list列表中 **/
	List<ServiceNodeList> nodeList;
	/** footer **/
	LinearLayout footerView;
	/** ListView **/
	ListView provinceListView;
	/** 服务商列表 **/
	List<ServiceNodeList> nodes;
	/** 搜索后剩下的列表 **/
	List<ServiceNodeList> filteredNodes;

	/** 服务类型 **/
	List<ServiceNodeBrand> brands;
	/** 进程条 **/
	HiCDMAProgressBarView progressBar;
	LoadNodesTask loadNodesTask;
	/** 从上一个activity传递过来的城市 **/
	String cityName;
	String keyword;
	/** 当前的页 **/
	int pageNumber = 1;
	/** 选择按钮 **/
	Button selectButton;
	/** 地图模式切换按钮 **/
	ImageButton mapModeSwitchButton;
	/** 列表模式切换按钮 **/
	ImageButton listModeSwitchButton;
	/** 搜索关键词. */
	String searchKeyword;
	int itemIndex;
	int itemCount;
	/** 标题 */
	TextView titleView;
	/** 查询路线时的dialog */
	ProgressDialog progressDialog;
	boolean showMap = true;
	/**
	 * Starts true and is cleared only through disableLoadMore.
	 */
	boolean loadingEnabled = true;
	/**
	 * Starts true and is cleared only through setFirstLoadDone.
	 */
	boolean firstLoad = true;
	/** 坐标点. */
	GeoPoint startPoint, endPoint;

	// 图标
	Drawable iconDrawable = null;

	// popview
	static View popupView = null;
	// 地图
	static MapView mapView = null;
	// 浏览地点
	static TextView popTextView = null;
	// 驾车到提供商
	static Button popDriveButton = null;
	// 驾车文本框
	static TextView popDriveTextView = null;
	// 呼叫提供商
	static ImageButton popCallButton = null;

	/**
	 * Set up in onCreate with the shared map manager, and searchDrivingRoute relies on that having
	 * happened first.
	 */
	MKSearch searcher = null;
	LocationListener locationListener = null;

	/**
	 * Enabled in onResume and disabled in onPause, so it follows the position only while this
	 * screen is in front.
	 */
	MyLocationOverlay locationOverlay = null;

	/**
	 * Created in onCreate and replaced by a fresh instance on each reloadNodes call.
	 */
	com.bravavik.mobile.client.net.service.ServiceNodeServer nodeService;

	boolean isLoading = true;

	/** 按起点和终点查询驾车路线 */
	static void searchDrivingRoute(SiteSaleServiceStepThreeActivity activity) {
		// Both ends are given only as coordinates with empty city strings, so startPoint and
		// endPoint must be set before this is called; the route result comes back through the
		// listener passed to searcher.init in onCreate.
		MKPlanNode startNode = new MKPlanNode();
		startNode.pt = activity.startPoint;
		MKPlanNode endNode = new MKPlanNode();
		endNode.pt = activity.endPoint;
		activity.searcher.drivingSearch("", startNode, "", endNode);
	}

	/** 弹出按品牌筛选的对话框 */
	static void showBrandFilterDialog(SiteSaleServiceStepThreeActivity activity) {
		// The dialog is built only when there is at least one brand and the first entry is
		// non-null; otherwise the call does nothing. Names are copied in list order, so a choice
		// index in the dialog equals the index in brands, with entry 0 preselected.
		if (activity.brands != null && !activity.brands.isEmpty() && activity.brands.get(0) != null) {
			int size = activity.brands.size();
			String[] brandNames = new String[size];
			for (int i = 0; i < size; i++) {
				brandNames[i] = activity.brands.get(i).getBRANDNAME();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("筛选");
			builder.setSingleChoiceItems(brandNames, 0, new BrandSelectListener(activity, brandNames));
			builder.create().show();
			return;
		}
	}

	/** 重新加载当前城市的网点 */
	static void reloadNodes(SiteSaleServiceStepThreeActivity activity) {
		// Starts from a new service object and an empty filteredNodes list, and re-reads the city
		// from the intent, before FilterNodesTask runs.
		activity.nodeService = new com.bravavik.mobile.client.net.service.ServiceNodeServer();
		activity.filteredNodes = new ArrayList<ServiceNodeList>();
		activity.cityName = activity.getIntent().getStringExtra("cityName");
		new FilterNodesTask(activity).execute();
	}

	static void setFirstLoadDone(SiteSaleServiceStepThreeActivity activity) {
		activity.firstLoad = false;
	}

	static void disableLoadMore(SiteSaleServiceStepThreeActivity activity) {
		activity.loadingEnabled = false;
	}

	/** 获得是否正在显示路线与主功能无关只针对地图 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_sale_service_step_three);

		mapModeSwitchButton = (ImageButton) findViewById(R.id.site_node_map_mode_switch_button);
		listModeSwitchButton = (ImageButton) findViewById(R.id.site_node_list_mode_switch_button);
		provinceListView = (ListView) findViewById(R.id.site_sale_service_step_two_lv_province);
		titleView = (TextView) findViewById(R.id.site_sale_service_step_two_title_name);
		selectButton = (Button) findViewById(R.id.site_select_button);
		selectButton.setVisibility(View.VISIBLE);

		// 添加在list末尾处的对象
		LayoutInflater inflater = LayoutInflater.from(SiteSaleServiceStepThreeActivity.this);
		// 填充加载动画
		footerView = (LinearLayout) inflater.inflate(R.layout.footer_item, null);
		progressDialog = new ProgressDialog(this);
		// 设置风格为圆形进度条
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在查询路线，请稍候...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		nodeService = new com.bravavik.mobile.client.net.service.ServiceNodeServer();
		nodeList = new ArrayList<ServiceNodeList>();
		cityName = getIntent().getStringExtra("cityName");

		titleView.setText("网点查询");
		loadNodesTask = new LoadNodesTask(this, (byte) 0);
		loadNodesTask.execute();

		// 百度地图接口
		if (MobilePaymenttActivity.mapManager == null) {
			MobilePaymenttActivity.mapManager = new BMapManager(getApplication());
			MobilePaymenttActivity.mapManager.init(MobilePaymenttActivity.mapKey, new MapInitListener());
		}
		MobilePaymenttActivity.mapManager.start();
		// initMapActivity gets the started manager before the MapView is looked up and configured
		// below.
		super.initMapActivity(MobilePaymenttActivity.mapManager);

		// 放入地图
		mapView = (MapView) findViewById(R.id.bmapView);

		// 设置mapView缩放控件
		mapView.setBuiltInZoomControls(true);
		// 缩放时绘制覆盖物
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(15);

		// The popup is inflated on each onCreate and added as a child of the map. Alignment 81 is
		// Gravity.BOTTOM (80) combined with Gravity.CENTER_HORIZONTAL (1), which gives the
		// bottom-center placement. It stays hidden until something makes it visible.
		popupView = super.getLayoutInflater().inflate(R.layout.popview, null);
		// 由于这个被放到地图上去了所以需要在从上面找回来
		popTextView = (TextView) popupView.findViewById(R.id.popText);
		// 找到pop中的button
		popDriveButton = (Button) popupView.findViewById(R.id.popDriveBtn);
		// 驾车文本框
		popDriveTextView = (TextView) popupView.findViewById(R.id.popDriveText);
		// 呼叫提供商
		popCallButton = (ImageButton) popupView.findViewById(R.id.popCallBtn);
		// 要想在地图上显示你必须在地图上添加View，位置为底部居中
		mapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, 81));
		// 首页时不显示
		popupView.setVisibility(View.GONE);

		// Bounds are set to the drawable's own size because a Drawable without bounds draws at
		// zero size when used as a marker.
		iconDrawable = getResources().getDrawable(R.drawable.site_node_map_icon);
		iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());

		searcher = new MKSearch();
		// The searcher shares the same map manager, and its listener holds this activity so it can
		// act on search results.
		searcher.init(MobilePaymenttActivity.mapManager, new SearchInitListener(this));

		// 点击单个Item项出发事件
		provinceListView.setOnItemClickListener(new NodeItemClickListener(this));

		// 选择按钮点击事件
		selectButton.setOnClickListener(new SelectClickListener(this));

		// 按下切换模式至地图模式
		mapModeSwitchButton.setOnClickListener(new MapModeClickListener(this));
		// 按下切换模式至列表模式
		listModeSwitchButton.setOnClickListener(new ListModeClickListener(this));

		// 滚动过程中的监听器事件
		provinceListView.setOnScrollListener(new ScrollListener(this));

		// 用MyLocation 重新定位自己的地理位置。
		locationOverlay = new MyLocationOverlay(this, mapView);
		// Only created here; it is registered in onResume and removed in onPause.
		locationListener = new LocationUpdateListener(this);

		// 驾车时的监听器
		popDriveButton.setOnClickListener(new DriveClickListener(this));

		popCallButton.setOnClickListener(new CallClickListener(this));
	}

	@Override
	protected void onPause() {
		// Mirrors onResume: location updates and the overlay are turned off before the shared
		// manager is stopped. This relies on onCreate having set
		// MobilePaymenttActivity.mapManager.
		MobilePaymenttActivity.mapManager.getLocationManager().removeUpdates(locationListener);
		locationOverlay.disableMyLocation();
		MobilePaymenttActivity.mapManager.stop();
		super.onPause();
		// 百度统计代码
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {
		// Registers the listener and enables the overlay, then restarts the shared manager that
		// onPause stopped.
		MobilePaymenttActivity.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		locationOverlay.enableMyLocation();
		MobilePaymenttActivity.mapManager.start();
		super.onResume();
		// 百度统计代码
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}

}
