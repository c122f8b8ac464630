/*
 * Shows the user's order history list. Because onStart calls loadOrders, a fresh OrderLoadTask
 * runs every time the screen becomes visible. The results reach the list through the static
 * helpers: setOrders fills it, showEmptyResult and showLoadError put up one message row each with
 * its own tap handler, and setOrderItemClick attaches the normal row handler. loadImage serves
 * drawables from a URL-keyed soft-reference cache, or otherwise sends an ImageLoadTask to a
 * one-thread executor.
 */
package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.service.ClientController;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.History;
import com.lorraria.mobile.client.adapter.ImageLoader;
import com.bravavik.mobile.client.utils.AppUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Myty_rememActivity extends MenuActivity {

	ArrayList<History> orderList;

	ProgressDialog loadingDialog;

	ListView listView;

	private Button reloadButton;

	private OrderLoadTask orderLoadTask;

	OrderAdapter orderAdapter;

	ImageLoader imageLoader;

	/**
	 * With one thread, submitted image loads run one at a time, in the order they were submitted.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Soft references let the garbage collector free drawables when memory runs low. A cleared
	 * entry keeps its key in the map, and loadImage treats it as a miss.
	 */
	Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * The list is cast to ArrayList, so passing any other List type throws ClassCastException.
	 * Each call builds a new adapter that replaces the current one.
	 */
	static void setOrders(Myty_rememActivity activity, List<History> list) {
		activity.orderList = (ArrayList<History>) list;
		activity.orderAdapter = new OrderAdapter(activity, activity.orderList);
		activity.listView.setAdapter(activity.orderAdapter);
	}

	final void loadOrders() {
		// A new task is created for every call because an AsyncTask instance cannot be executed
		// twice.
		orderLoadTask = new OrderLoadTask(this);
		orderLoadTask.execute("555");
	}

	static void setOrderItemClick(Myty_rememActivity activity) {
		activity.listView.setOnItemClickListener(new OrderItemClickListener(activity));
	}

	/**
	 * Shows one row with the no-order text and attaches OrderEmptyItemClickListener, replacing the
	 * previous row listener. The divider is removed so the single row stands alone.
	 */
	static void showEmptyResult(Myty_rememActivity activity) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_error", ClientController.getController().getmSelectedInfo().getSELECTEDORDERNULL());
		list.add(map);
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.myty_remem_listview_error, new String[] { "order_error" },
				new int[] { R.id.myty_remem_list_bar_no_result });
		activity.listView.setAdapter(adapter);
		activity.listView.setOnItemClickListener(new OrderEmptyItemClickListener(activity));
		activity.listView.setDivider(null);
	}

	/**
	 * Same as showEmptyResult, but with the network-error text and OrderErrorItemClickListener.
	 */
	static void showLoadError(Myty_rememActivity activity) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_error", ClientController.getController().getmSelectedInfo().getNETERR());
		list.add(map);
		SimpleAdapter adapter = new SimpleAdapter(activity, list,
				R.layout.myty_remem_listview_error, new String[] { "order_error" },
				new int[] { R.id.myty_remem_list_bar_no_result });
		activity.listView.setAdapter(adapter);
		activity.listView.setOnItemClickListener(new OrderErrorItemClickListener(activity));
		activity.listView.setDivider(null);
	}

	public final void loadImage(String url, final ImageCallback callback) {
		// On a hit whose drawable is still alive, the callback runs at once on the caller's thread
		// and nothing is queued.
		if (imageCache.containsKey(url)) {
			SoftReference<Drawable> softReference = imageCache.get(url);
			if (softReference.get() != null) {
				callback.imageLoaded(softReference.get());
				return;
			}
		}
		// A missing key or a cleared reference falls through to here. The callback is wrapped in
		// an ImageLoadCallback, and the URL and wrapper are handed to a task on the executor.
		final ImageLoadCallback handler = new ImageLoadCallback(this, callback);
		executor.submit(new ImageLoadTask(this, url, handler));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_remem);
		listView = (ListView) findViewById(R.id.myty_remem_list);
		reloadButton = (Button) findViewById(R.id.myty_remem_btn);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		listView.setOnItemLongClickListener(new OrderLongClickListener(this));
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/mySurfing/myOrder");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		selectfun(4);
		// Loading here rather than in onCreate makes the list reload whenever the activity comes
		// back to the foreground.
		loadOrders();
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}


}
