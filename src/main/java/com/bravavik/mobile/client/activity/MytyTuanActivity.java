/*
 * Shows the signed-in user's group-buy orders on a two-page ViewPager, with two tab buttons to
 * switch between the pages. onCreate finds the views, reads the current user from the session
 * cache, creates an empty ordersByTab map and starts MytyTuanLoadTask. The static helpers take the
 * activity and a target ListView, so code outside the activity can fill one page. bindTuanList
 * builds the order rows, showEmptyResult and showLoadError put up a single message row, and
 * setTuanItemClick attaches the row tap handler. Analytics is pointed at this screen in onCreate
 * and is started and stopped in onStart and onStop.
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

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserTuans;
import com.bravavik.mobile.client.net.request.GoodsRequest;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.shop.mobile.ui.adapter.TuanListAdapter;
import com.shop.mobile.ui.util.OrderStatusText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytyTuanActivity extends MenuActivity {

	ViewPager viewPager;

	UserLoginResponseBody currentUser;

	Button leftTabButton, rightTabButton;

	GoodsRequest orderRequest;

	/**
	 * Order lists keyed by a String tab key. It is created empty in onCreate before the load task
	 * starts, and nothing in this class adds to it.
	 */
	Map<String, List<UserTuans>> ordersByTab;

	private MytyTuanLoadTask loadTask;

	LayoutInflater inflater;

	private ClientContext userSession;

	HiCDMAProgressBarView progressBar;

	final ColorStateList getColorState(int id) {
		return getResources().getColorStateList(id);
	}

	/**
	 * Replaces the list's adapter with a one-row SimpleAdapter. That row maps "buction_error" to
	 * the controller's no-order text and binds it into the error layout's text view. Unlike
	 * showLoadError, this sets no click listener, so any listener already on the view stays in
	 * place.
	 */
	static void showEmptyResult(MytyTuanActivity activity, ListView view) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getSELECTEDORDERNULL());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_superkill_listview_error,
				new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result }));
		// Removes the divider so a line is not drawn around the lone message row.
		view.setDivider(null);
	}

	/**
	 * Passes the list to the listener along with the activity. It should be the same list that
	 * bindTuanList bound, so clicked positions line up with list entries.
	 */
	static void setTuanItemClick(MytyTuanActivity activity, ListView view,
			List<UserTuans> list) {
		view.setOnItemClickListener(new TuanItemClickListener(activity, list));
	}

	static void bindTuanList(MytyTuanActivity activity, List<UserTuans> list,
			ListView view) {
		// A null list leaves the view untouched. An empty list still installs an adapter, one that
		// has no rows.
		if (list != null) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			new OrderStatusText();
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				String goodsName = list.get(i).getGoodsName();
				// several goods come joined by <br/>; show them comma separated
				if (goodsName.contains("<br/>")) {
					goodsName = goodsName.replace("<br/>", ",");
					// Only one trailing comma is trimmed. For example, "A<br/>B<br/>" becomes
					// "A,B," and then "A,B".
					if (goodsName.endsWith(",")) {
						goodsName = goodsName.substring(0, goodsName.length() - 1);
					}
				}
				map.put("goodsName", TextUtils2.safe(goodsName));
				map.put("states", TextUtils2.safe(OrderStatusText
						.getStatusName(list.get(i).getOrderStatus())));
				// Prefixes the actual price with the currency sign, so a price of 99 is shown as
				// "￥99".
				map.put("totalPrice",
						"￥" + TextUtils2.safe(list.get(i).getActualPrice()));
				map.put("createTime", TextUtils2.safe(list.get(i).getAccessDate()));
				rows.add(map);
			}
			// The four map keys bind, in order, to the name, status, total price and buy time
			// views of each row.
			view.setAdapter(new TuanListAdapter(activity, rows,
					new String[] { "goodsName", "states", "totalPrice", "createTime" },
					new int[] { R.id.goodsName, R.id.status, R.id.totalPrice,
							R.id.buyTime }));
			return;
		}
	}

	/**
	 * Same single-row layout as showEmptyResult, but with the network-error text. It also attaches
	 * TuanErrorItemClickListener, which replaces any earlier row listener.
	 */
	static void showLoadError(MytyTuanActivity activity, ListView view) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getNETERR());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_superkill_listview_error,
				new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result }));
		view.setOnItemClickListener(new TuanErrorItemClickListener(activity));
		view.setDivider(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tuans);
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.myty_order_middle);
		leftTabButton = (Button) findViewById(R.id.myty_order_left_title);
		rightTabButton = (Button) findViewById(R.id.myty_order_right_title);
		leftTabButton.setTextColor(getColorState(R.color.title_miaosha));
		rightTabButton.setTextColor(getColorState(R.color.title_normal));
		orderRequest = new GoodsRequest();

		// The first cache lookup uses only the key. When it gives null, the overload that also
		// takes the activity is tried instead.
		userSession = ClientController.getController(this).getContext();
		currentUser = (UserLoginResponseBody) userSession.getOverallcache("currentUser");
		if (currentUser == null)
			currentUser = (UserLoginResponseBody) userSession.getOverallcache(
					"currentUser", this);
		ordersByTab = new HashMap<String, List<UserTuans>>();
		// The user, the request object and ordersByTab are all assigned before execute(), so
		// anything the task reads from the activity already exists. Each AsyncTask instance can
		// run only once.
		loadTask = new MytyTuanLoadTask(this);
		loadTask.execute();
		viewPager.setOnPageChangeListener(new OrderPageChangeListener2(this));
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/mySurfing/myTuan");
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
		// Clears the "myty_full_temp" entry in the member-centre map by storing null, each time
		// the activity becomes visible.
		ClientController.getController().getContext().getMembercenter().put("myty_full_temp",null);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * The public (View) signature is the one a layout's android:onClick attribute needs. The
	 * pressed tab gets the highlight colour and the selected background, and the pager moves to
	 * page 0 (left) or page 1 (right). Any other view id changes nothing.
	 */
	public void onclick(View v) {

		if (v.getId() == R.id.myty_order_left_title) {
			leftTabButton.setTextColor(getColorState(R.color.title_miaosha));
			rightTabButton.setTextColor(getColorState(R.color.title_normal));
			leftTabButton
					.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			rightTabButton
					.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			viewPager.setCurrentItem(0);
		}

		if (v.getId() == R.id.myty_order_right_title) {
			leftTabButton.setTextColor(getColorState(R.color.title_normal));
			rightTabButton.setTextColor(getColorState(R.color.title_miaosha));
			leftTabButton
					.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			rightTabButton
					.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			viewPager.setCurrentItem(1);
		}
	}

}
