/*
 * Shows the user's orders on a two-page ViewPager, with two title buttons that switch pages and
 * swap their highlight styling. onCreate binds the views, creates the empty order map, and starts
 * a load task and a page-change listener, each given this activity. The static helpers fill a
 * given ListView with formatted order rows, a one-row network-error message, or a one-row
 * empty-result message. When rows are shown, the row list and adapter are stored back into the
 * activity's fields. onStart clears three member-center cache entries every time the screen
 * becomes visible.
 */
package com.bravavik.mobile.client.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.common.app.util.status.OrderStatusFormatter;
import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytyNormalOrderActivity extends MenuActivity {
	

	Button leftButton;
	Button rightButton;
	LayoutInflater inflater;
	
	private OrderLoadTask2 loadTask;
	HiCDMAProgressBarView progressBar;
	
	/**
	 * Created empty in onCreate before the load task is built, so it is already non-null when this
	 * activity is handed to that task.
	 */
	Map<String, List<UserOrderInfo>> orderMap;
	
	ViewPager viewPager;
	
	OrderRefreshTask refreshTask;
	
	/**
	 * Replaced with a fresh list on each showOrders call with non-null orders; orderAdapter wraps
	 * this same list.
	 */
	ArrayList<HashMap<String,String>> orderItems;
	OrderListAdapter orderAdapter;
	
	final ColorStateList resolveColor(int colorId){
		return getResources().getColorStateList(colorId);
	}

	/**
	 * Replaces the list contents with a single row showing the controller's network-error text.
	 * SimpleAdapter maps the key order_error to the error layout's text view. The divider is
	 * removed because only that one row is shown, and item clicks now go to the failure listener.
	 */
	static void showFailureMessage(MytyNormalOrderActivity activity, ListView view) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_error", ClientController.getController().getmSelectedInfo().getNETERR());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_order_listview_error, new String[]{"order_error"},
				new int[]{R.id.myty_order_list_bar_no_result}));
		view.setOnItemClickListener(new OrderFailureClickListener(activity));
		view.setDivider(null);
	}

	static void setOrderClickListener(MytyNormalOrderActivity activity, ListView view, List<UserOrderInfo> orders) {
		view.setOnItemClickListener(new OrderItemClickListener(activity, orders));
	}

	/**
	 * A null list does nothing and leaves the previous adapter in place. An empty list resets
	 * orderItems but never sets an adapter. Each order becomes a map of order_num, order_status
	 * (through OrderStatusFormatter.format), order_price (a fixed prefix plus priceTool applied to
	 * the actual price) and order_time. For example, two orders give two maps, and the adapter set
	 * last covers both.
	 */
	static void showOrders(MytyNormalOrderActivity activity, List<UserOrderInfo> orders, ListView view) {
		if (orders != null) {
			activity.orderItems = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < orders.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("order_num", orders.get(i).getOrderId());
				String orderStatus = orders.get(i).getOrderStatus();
				new OrderStatusFormatter();
				map.put("order_status", OrderStatusFormatter.format(orderStatus));
				map.put("order_price",
						"\uffe5" + ClientController.getController().priceTool(orders.get(i).getActualPrice()));
				map.put("order_time", orders.get(i).getAccessDate());
				activity.orderItems.add(map);
				activity.orderAdapter = new OrderListAdapter(activity, activity.orderItems);
				view.setAdapter(activity.orderAdapter);
			}
		}
	}

	/**
	 * Uses the same one-row error layout as the failure message, but with the controller's
	 * no-selected-order text and the empty-result click listener.
	 */
	static void showEmptyMessage(MytyNormalOrderActivity activity, ListView view) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_error", ClientController.getController().getmSelectedInfo().getSELECTEDORDERNULL());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_order_listview_error, new String[]{"order_error"},
				new int[]{R.id.myty_order_list_bar_no_result}));
		view.setOnItemClickListener(new OrderEmptyClickListener(activity));
		view.setDivider(null);
	}

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_order);
		
		 inflater = LayoutInflater.from(this);
		viewPager = (ViewPager)findViewById(R.id.myty_order_middle);
		leftButton = (Button)findViewById(R.id.myty_order_left);
		rightButton = (Button)findViewById(R.id.myty_order_right);
		
		
		leftButton.setTextColor(resolveColor(R.color.title_miaosha));
		rightButton.setTextColor(resolveColor(R.color.title_normal));
		
		orderMap = new HashMap<String, List<UserOrderInfo>>();
		
		loadTask = new OrderLoadTask2(this);
		loadTask.execute();
		
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
		
		// GA
		EasyTracker.getInstance().setContext(this);
		// The tracker context is set on the line before, so it is in place before the view path
		// and campaign are recorded.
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
		this.selectfun(4);
		// Nulls these cached member-center entries on every start, including when the user returns
		// from another screen.
		ClientController.getController().getContext().getMembercenter().put("userorderinfo", null);
		ClientController.getController().getContext().getMembercenter().put("userorderinfo_other", null);
		ClientController.getController().getContext().getMembercenter().put("myty_full_temp", null);
		
		// GA
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// GA
		EasyTracker.getInstance().activityStop(this);
		
	}
	
	/**
	 * The pressed title button gets the highlight text color and the selected background, and the
	 * other button gets the normal ones. The pager then moves to page 0 for the left button or
	 * page 1 for the right one. A view with neither id changes nothing.
	 */
	public void onclick(View v){
		if(v.getId()==R.id.myty_order_left){
			leftButton.setTextColor(resolveColor(R.color.title_miaosha));
			rightButton.setTextColor(resolveColor(R.color.title_normal));
			leftButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			rightButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			viewPager.setCurrentItem(0);
			
		}
		if(v.getId()==R.id.myty_order_right){
			leftButton.setTextColor(resolveColor(R.color.title_normal));
			rightButton.setTextColor(resolveColor(R.color.title_miaosha));
			leftButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			rightButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			viewPager.setCurrentItem(1);
		}
	}

}
