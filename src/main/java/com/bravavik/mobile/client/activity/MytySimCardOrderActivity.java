/*
 * Shows the user's SIM card orders on a two-page ViewPager, with two title buttons that switch
 * pages and swap their highlight styling. onCreate binds the views and looks up the current user
 * from the controller's context cache. It then creates the empty order map and starts a load task
 * and a page-change listener, each given this activity. The static helpers put order rows, a
 * network-error row, or an empty-result row into a given ListView. onStart clears one
 * member-center cache entry on every start, and the start and stop hooks pair the analytics
 * tracking calls.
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
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserSimcardOrders;
import com.bravavik.mobile.client.net.request.GoodsRequest;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytySimCardOrderActivity extends MenuActivity {
	
	Button leftButton;
	Button rightButton;
	LayoutInflater inflater;
	
	private SimcardLoadTask loadTask;
	
	HiCDMAProgressBarView progressBar;
	
	/**
	 * Created empty in onCreate before the load task is built and started, so it is non-null once
	 * the task holds this activity.
	 */
	Map<String, List<UserSimcardOrders>> orderMap;
	
	GoodsRequest request;
	/**
	 * Set in onCreate from the controller obtained with this activity; onStart reads it, which
	 * relies on onCreate having run first.
	 */
	private ClientContext dataCache;
	UserLoginResponseBody currentUser;//当前用户
	
	ViewPager viewPager;
	
	final ColorStateList resolveColor(int colorId){
		return getResources().getColorStateList(colorId);
	}

	/**
	 * Shows one row with the controller's network-error text, bound from the key buction_error to
	 * the error layout's text view, and removes the divider. Unlike showOrders, it sets no item
	 * click listener here, so any listener already on the view stays.
	 */
	static void showFailureMessage(MytySimCardOrderActivity activity, ListView view) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getNETERR());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_superkill_listview_error, new String[]{"buction_error"},
				new int[]{R.id.myty_buction_list_bar_no_result}));
		view.setDivider(null);
	}

	/**
	 * Replaces the view's item click listener with one built from this activity and the given
	 * order list.
	 */
	static void setOrderClickListener(MytySimCardOrderActivity activity, ListView view, List<UserSimcardOrders> orders) {
		view.setOnItemClickListener(new SimcardOrderClickListener(activity, orders));
	}

	/**
	 * Does nothing when orders is null. Otherwise the adapter is set once, after the loop. As a
	 * result, an empty list still installs an adapter built from zero orders, which replaces any
	 * earlier error row.
	 */
	static void showOrders(MytySimCardOrderActivity activity, List<UserSimcardOrders> orders, ListView view) {
		if (orders != null) {
			List<Map<String, Object>> orderItems = new ArrayList<Map<String, Object>>();
			new OrderStatusFormatter();
			for (int i = 0; i < orders.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orderNo", orders.get(i).getOrderId());
				map.put("totalPrice",
						"\uffe5\uff1a"
						+ ClientController.getController().priceTool(orders.get(i).getActualPrice()));
				map.put("createTime", orders.get(i).getAccessDate());
				map.put("state", OrderStatusFormatter.format(orders.get(i).getOrderStatus()));
				orderItems.add(map);
			}
			// the adapter is built from the order objects themselves
			view.setAdapter(new SimcardOrderListAdapter(activity, orders));
		}
	}

	/**
	 * Same single-row pattern as the failure message, but with the controller's no-selected-order
	 * text, its own layout and the key simcard_error. The divider is cleared and no click listener
	 * is set.
	 */
	static void showEmptyMessage(MytySimCardOrderActivity activity, ListView view) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("simcard_error", ClientController.getController().getmSelectedInfo().getSELECTEDORDERNULL());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_simcard_listview_error, new String[]{"simcard_error"},
				new int[]{R.id.myty_simcard_list_bar_no_result}));
		view.setDivider(null);
	}

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_simcardorders);
		
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager)findViewById(R.id.myty_order_middle);
		leftButton = (Button)findViewById(R.id.myty_order_left_title);
		rightButton = (Button)findViewById(R.id.myty_order_right_title);
		
		leftButton.setTextColor(resolveColor(R.color.title_miaosha));
		rightButton.setTextColor(resolveColor(R.color.title_normal));
		
		request = new GoodsRequest();
		dataCache = ClientController.getController(this).getContext();
		//当前登录用户
		currentUser = (UserLoginResponseBody) dataCache.getOverallcache("currentUser");
			// The first lookup uses only the key. When it yields null, the lookup is retried
			// through the overload that also takes this activity, so currentUser can still be null
			// if both return null.
			if (currentUser == null) {
				currentUser = (UserLoginResponseBody) dataCache.getOverallcache(
				"currentUser", MytySimCardOrderActivity.this);
			}
		
		
		orderMap = new HashMap<String, List<UserSimcardOrders>>();
		
		loadTask = new SimcardLoadTask(this);
		loadTask.execute();
		
		viewPager.setOnPageChangeListener(new SimcardPageChangeListener(this));
		
		// GA
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/mySurfing/mySimcard");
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
		// Only this one cached entry is nulled on each start, through the context cache kept from
		// onCreate.
		dataCache.getMembercenter().put("myty_full_temp", null);
		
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
	 * other button gets the normal ones. The pager then goes to page 0 for the left button or page
	 * 1 for the right one. Any other view id leaves everything unchanged.
	 */
	public void onclick(View v){
		if(v.getId()==R.id.myty_order_left_title){
			leftButton.setTextColor(resolveColor(R.color.title_miaosha));
			rightButton.setTextColor(resolveColor(R.color.title_normal));
			leftButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			rightButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			viewPager.setCurrentItem(0);
			
		}
		if(v.getId()==R.id.myty_order_right_title){
			leftButton.setTextColor(resolveColor(R.color.title_normal));
			rightButton.setTextColor(resolveColor(R.color.title_miaosha));
			leftButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			rightButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			viewPager.setCurrentItem(1);
		}
	}

}
