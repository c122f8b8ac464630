/*
 * Shows the user's auctions on two tabs inside a ViewPager. onCreate starts AuctionLoadTask.
 * fillAuctionList, showEmptyList and showErrorList give a page's ListView its auction rows, a
 * no-result message or a network error message. AuctionPageChangeListener and the two tab buttons
 * keep the pager page and the tab highlight in step. Each onStart calls selectfun(4) and clears
 * three member-center cache entries.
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
import com.bravavik.mobile.client.domain.UserAuctionsInfo;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytyBuctionActivity extends MenuActivity {

	ViewPager pager;

	LayoutInflater inflater;

	Button rightTab, leftTab;

	/**
	 * Auction lists grouped by a string key; the map starts empty.
	 */
	Map<String, List<UserAuctionsInfo>> auctionsByTab;

	AuctionPagerAdapter pagerAdapter;

	/**
	 * Row maps for the most recently filled list, keyed by the names the row layout binds.
	 */
	ArrayList<HashMap<String, String>> auctionItems;

	HiCDMAProgressBarView progressBar;

	AuctionListAdapter listAdapter;

	private AuctionLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_buction);

		this.inflater = LayoutInflater.from(this);

		this.pager = (ViewPager) findViewById(R.id.myty_buction_middle);
		this.leftTab = (Button) findViewById(R.id.myty_buction_left);
		this.rightTab = (Button) findViewById(R.id.myty_buction_right);

		// The left tab starts highlighted, matching pager page 0.
		leftTab.setTextColor(this.getTabColor(R.color.title_miaosha));
		rightTab.setTextColor(this.getTabColor(R.color.title_normal));

		auctionsByTab = new HashMap<String, List<UserAuctionsInfo>>();

		loadTask = new AuctionLoadTask(this);
		loadTask.execute();

		pager.setOnPageChangeListener(new AuctionPageChangeListener(this));

		final EasyTracker easyTracker = EasyTracker.getInstance();
		easyTracker.setContext(this);
		easyTracker.getTracker().trackView("/mySurfing/myAuction");
		easyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		selectfun(4);
		ClientController.getController().getContext();
		// These entries are set to null on every start, so they are empty whenever the screen
		// starts.
		ClientController.getController().getContext().getMembercenter().put("userauctionsinfo", null);
		ClientController.getController().getContext();
		ClientController.getController().getContext().getMembercenter().put("userauctionsinfo_other", null);
		ClientController.getController().getContext();
		ClientController.getController().getContext().getMembercenter().put("myty_full_temp", null);
		final EasyTracker easyTracker = EasyTracker.getInstance();
		easyTracker.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		final EasyTracker easyTracker = EasyTracker.getInstance();
		easyTracker.activityStop(this);
	}

	final ColorStateList getTabColor(int resId) {
		return this.getResources().getColorStateList(resId);
	}

	/**
	 * Shows a single placeholder row with the message from getSELECTEDORDERNULL, using the error
	 * row layout with the divider removed.
	 */
	void showEmptyList(ListView listView) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getSELECTEDORDERNULL());
		list.add(map);
		listView.setAdapter(new SimpleAdapter(this, list,
				R.layout.myty_buction_listview_error, new String[]{"buction_error"},
				new int[]{R.id.myty_buction_list_bar_no_result}));
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		listView.setDivider(null);
	}

	void setAuctionItemClick(ListView listView, List<UserAuctionsInfo> list) {
		listView.setOnItemClickListener(new AuctionItemClickListener(this, list));
	}

	/**
	 * Turns each auction into a row map. A null list leaves the view untouched.
	 */
	void fillAuctionList(List<UserAuctionsInfo> list, ListView listView) {
		if (list != null) {
			auctionItems = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("buction_name", list.get(i).getAuctionName());
				String productStatus = list.get(i).getProductStatus();
				// Null maps to unknown, empty to expired, "1" to converted to an order and "0" to
				// not bought. Any other value leaves the status key unset.
				if (productStatus == null) {
					map.put("buction_status", "未知状态");
				} else if (productStatus.equals("")) {
					map.put("buction_status", "已过期");
				} else if (productStatus.equals("1")) {
					map.put("buction_status", "已转成订单");
				} else if (productStatus.equals("0")) {
					map.put("buction_status", "未购买");
				}
				// The price is shown as a yuan sign followed by priceTool's formatting of the
				// maximum price.
				map.put("buction_price", "￥" + ClientController.getController().priceTool(list.get(i).getMaxPrice()));
				map.put("buction_time", list.get(i).getTrueTime());
				map.put("buction_en_time", list.get(i).getEndTime());
				auctionItems.add(map);
				// A new adapter is built and set after every row, so the view ends with one
				// covering the full list. An empty list sets no adapter and leaves the old one in
				// place.
				listAdapter = new AuctionListAdapter(this, this, auctionItems);
				listView.setAdapter(listAdapter);
			}
		}
	}

	/**
	 * Uses the same single-row layout as showEmptyList, but with the network error message and its
	 * own click listener.
	 */
	void showErrorList(ListView listView) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getNETERR());
		list.add(map);
		listView.setAdapter(new SimpleAdapter(this, list,
				R.layout.myty_buction_listview_error, new String[]{"buction_error"},
				new int[]{R.id.myty_buction_list_bar_no_result}));
		listView.setOnItemClickListener(new ErrorItemClickListener(this));
		listView.setDivider(null);
	}

	/**
	 * Handles both tab buttons by id. The picked tab gets the highlight color and selected
	 * background, the other tab is reset, and the pager moves to page 0 or 1.
	 */
	public void onclick(View view) {
		// 左边按钮
		if (view.getId() == R.id.myty_buction_left) {
			leftTab.setTextColor(this.getTabColor(R.color.title_miaosha));
			rightTab.setTextColor(this.getTabColor(R.color.title_normal));
			leftTab.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			rightTab.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			pager.setCurrentItem(0);

		}
		// 右边按钮
		if (view.getId() == R.id.myty_buction_right) {
			leftTab.setTextColor(this.getTabColor(R.color.title_normal));
			rightTab.setTextColor(this.getTabColor(R.color.title_miaosha));
			leftTab.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			rightTab.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			pager.setCurrentItem(1);
		}
	}

}
