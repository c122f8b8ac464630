/*
 * Shows a member's orders in a list and switches between two order sets with the left and right
 * buttons. Each button builds a "0,5,flag" parameter string and runs OrderDataTask, which calls
 * memberCenter4order off the UI thread. onPostExecute then reads the orders from the shared
 * member-center map, under "userorderinfo" for flag 1 or "userorderinfo_other" for flag 0. From
 * that it installs an order adapter, an empty-result row or a network-error row. After a full
 * first page, scrolling to the footer asks LoadingService for more pages, and notifyDataChanged
 * appends them to listitem and allres, which adapterPage and onPostExecute must already have set
 * up.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraria.mobile.client.constant.orderStatusCode;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.service.SubDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Myty_orderActivity extends MenuActivity {
	/**
	 * Latest batch of orders read from the member-center map; each task result and each paged
	 * result replaces it.
	 */
	private List<UserOrderInfo> res;
	private Button left, right;
	private ListView list;
	private Holder holder;
	private AdapterList adapter;
	/**
	 * Row maps backing the current AdapterList. The adapter holds this same list object, so rows
	 * that notifyDataChanged appends here show up after notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> listitem;
	private RelativeLayout listFooter, listloading;
	private OrderDataTask mOrderDataTask;
	private AbsListView.OnScrollListener listScrollListener;
	private ExecutorService executorService = Executors.newFixedThreadPool(1);
	/**
	 * Orders shown so far, indexed by list position for the item-click handler. onPostExecute
	 * makes it the same list object as res, and paging appends to it.
	 */
	private List<UserOrderInfo> allres;
	private LoadingService loadingservice = new LoadingService();
	private ProgressDialog mProgressDialog;
	/**
	 * Page size and the two order-set flags are kept as strings so they can be joined into the
	 * task's comma-separated parameters and parsed back with Integer.parseInt.
	 */
	private String ITEMNUM = "5", LIGHT = "1", RIGHT = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_order);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.selectfun(4);
		// Clears cached order results before reloading; the left set is loaded every time the
		// screen starts.
		this.contorller.getContext().getMembercenter()
				.put("userorderinfo", null);
		this.contorller.getContext().getMembercenter()
				.put("userorderinfo_other", null);
		this.contorller.getContext().getMembercenter().put("myty_full_temp", null);

		left();
	}

	private void init() {
		list = (ListView) this.findViewById(R.id.myty_order_middle);
		left = (Button) this.findViewById(R.id.myty_order_left);
		right = (Button) this.findViewById(R.id.myty_order_right);
		this.setListViewFooter();
	}

	/**
	 * Adds the footer and looks up the loading row. The click, long-click and touch listeners do
	 * nothing, and their false returns let events continue to default handling.
	 */
	private void setListViewFooter() {
		listFooter = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.listviewfoot, null);
		// The footer is added from init, before any setAdapter call, which older ListView versions
		// require.
		list.addFooterView(listFooter);

		listloading = (RelativeLayout) this.findViewById(R.id.listview_loding);
		listFooter.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {

			}
		});
		listloading.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {

			}
		});
		listloading.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View arg0) {

				return false;
			}
		});
		listloading.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {

				return false;
			}
		});
	}

	private void left() {
		left.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		right.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		// A new task is created each time because an AsyncTask instance can run only once.
		mOrderDataTask = new OrderDataTask();
		// With ITEMNUM "5" and LIGHT "1" this gives {"0","5","1"}: start index, page size and
		// order-set flag, in the order doInBackground parses them.
		String input = "0," + ITEMNUM + "," + LIGHT;
		String[] parameter = input.split(",");
		mOrderDataTask.execute(parameter);
	}

	private void right() {
		left.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		right
				.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		mOrderDataTask = new OrderDataTask();
		// Same as left() but with flag "0", giving {"0","5","0"}.
		String input = "0," + ITEMNUM + "," + RIGHT;
		String[] parameter = input.split(",");
		mOrderDataTask.execute(parameter);
	}

	/**
	 * Dispatches by view id. Both checks run, but a view matches at most one.
	 */
	public void onclick(View view) {
		if (view.getId() == R.id.myty_order_left) {// 点击btn
			left();
		}
		if (view.getId() == R.id.myty_order_right) {// 点击btn
			right();
		}
	}

	/**
	 * Builds one row map per order in res, holding the id, the mapped status text, the price
	 * formatted by priceTool with a ￥ prefix, and the date, then installs a fresh AdapterList over
	 * them. status is the flag used for later pages, so scrolling keeps fetching from the same
	 * order set.
	 */
	private void adapterPage(final String status) {
		listitem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < res.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("order_num", res.get(i).getOrderId());
			String temp = res.get(i).getOrderStatus();
			map.put("order_status", new orderStatusCode().getorderStatus(temp));
			map.put("order_price", "￥"
					+ contorller.priceTool(res.get(i).getActualPrice()));
			map.put("order_time", res.get(i).getAccessDate());
			listitem.add(map);
		}
		adapter = new AdapterList(listitem);

		// The loading row shows only for a full first page: with ITEMNUM 5, 5 rows show it and 4
		// rows hide it.
		if (listitem.size() >= Integer.parseInt(ITEMNUM)) {
			listloading.setVisibility(View.VISIBLE);
		} else {
			listloading.setVisibility(View.GONE);
		}
		loadingservice.start(list);
		listScrollListener = new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so this fires when a scroll state change happens
				// with the footer visible. The request asks for ITEMNUM more orders of the set
				// given by status.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (LIGHT.equals(status)) {
						loadingservice.submit(Integer.parseInt(ITEMNUM),
								Integer.parseInt(LIGHT),
								Myty_orderActivity.this);
					} else {
						loadingservice.submit(Integer.parseInt(ITEMNUM),
								Integer.parseInt(RIGHT),
								Myty_orderActivity.this);

					}

				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};
		list.setAdapter(adapter);

		list.setOnScrollListener(listScrollListener);

	}

	/**
	 * Replaces the list with one message row from getSELECTEDORDERNULL and hides the loading row.
	 * The no-op click and scroll listeners replace handlers from an earlier order list, so they no
	 * longer open orders or request pages.
	 */
	private void nullAdapterlist() {
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order_error", contorller.getmSelectedInfo()
				.getSELECTEDORDERNULL());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(this, listitem,
				R.layout.myty_order_listview_error,
				new String[] { "order_error" },
				new int[] { R.id.myty_order_list_bar_no_result });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		list.setDivider(null);
		this.listloading.setVisibility(View.GONE);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Same single-row layout as nullAdapterlist but shows the getNETERR message. onPostExecute
	 * uses it when no result list is found at all.
	 */
	private void errorAdapterlist() {
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order_error", contorller.getmSelectedInfo().getNETERR());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(this, listitem,
				R.layout.myty_order_listview_error,
				new String[] { "order_error" },
				new int[] { R.id.myty_order_list_bar_no_result });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		list.setDivider(null);
		this.listloading.setVisibility(View.GONE);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Only positions inside allres react, which skips the footer: with 5 orders the footer is
	 * position 5, and 5 <= 4 fails.
	 */
	private void OnClickListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				if (position <= allres.size() - 1) {
					contorller.getContext().getMembercenter().put("SelectOrder",
							allres.get(position));
					// The chosen order is put under "SelectOrder" before setOrderType is called, so it
					// must be stored first.
					contorller.setOrderType(1);
				}
			}
		});
	}

	/**
	 * Adapter over the caller's list of row maps, held by reference rather than copied.
	 */
	private class AdapterList extends BaseAdapter {
		private List<HashMap<String, String>> items;

		public AdapterList(List<HashMap<String, String>> object) {
			items = object;
		}

		public void addItems(List<HashMap<String, String>> addobject) {
			items.addAll(addobject);
			notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		/**
		 * Returns null past the end instead of throwing.
		 */
		public Object getItem(int position) {
			if (position < items.size()) {
				return items.get(position);
			}
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row reuses its Holder from the tag, so findViewById runs only when a row is
		 * first inflated. Backgrounds alternate: position 0 gets list_odd_row and position 1 gets
		 * list_even_row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.myty_order_listview,
						null);
				holder = new Holder();
				holder.num = (TextView) convertView
						.findViewById(R.id.myty_order_list_bar_ordernum_value);
				holder.price = (TextView) convertView
						.findViewById(R.id.myty_order_list_bar_price_value);
				holder.time = (TextView) convertView
						.findViewById(R.id.myty_order_list_bar_time_value);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position % 2 == 0) {
				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.list_odd_row));
			} else {
				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.list_even_row));
			}
			holder.num.setText(items.get(position).get("order_num"));
			holder.price.setText(items.get(position).get("order_price"));
			holder.time.setText(items.get(position).get("order_time"));
			return convertView;
		}

	}

	private final class Holder {
		public TextView num, price, time;
	}

	// 异步加载数据
	@SuppressWarnings("unchecked")
	private class LoadingService extends SubDataService {

		@Override
		public List getData(int beginNum, int pageNum, int light, Context c) {
			List R = null;
			contorller.getService().memberCenter4order(beginNum, pageNum,
					light, c, null);
			if (light == 0) {
				if (contorller.getContext().getMembercenter().get(
						"userorderinfo_other") != null) {
					R = (List) contorller.getContext().getMembercenter().get(
							"userorderinfo_other");
				}
			} else {
				if (contorller.getContext().getMembercenter().get(
						"userorderinfo") != null) {
					R = (List) contorller.getContext().getMembercenter().get(
							"userorderinfo");
				}
			}

			return R;
		}

		@Override
		public void notifyDataChanged(List Result) {

			res = Result;
			if (res != null && getResultStatus()) {
				// The size and null checks come before getCode, so an empty page is skipped rather
				// than throwing.
				if (res.size()>0&&res.get(0)!=null&&res.get(0).getCode() == null) {// 顺利取得数据
					allres.addAll(res);
					for (int i = 0; i < res.size(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("order_num", res.get(i).getOrderId());
						String temp = res.get(i).getOrderStatus();
						map.put("order_status",
								new orderStatusCode().getorderStatus(temp));
						map.put("order_price", "￥"
								+ contorller.priceTool(res.get(i)
										.getActualPrice()));
						map.put("order_time", res.get(i).getAccessDate());
						listitem.add(map);
					}
					listloading.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					listloading.setVisibility(View.VISIBLE);
				}
			} else {
				listloading.setVisibility(View.GONE);
			}

		}

		@Override
		public String getOnlyLOGO(List Result) {
			List<UserOrderInfo> R = Result;
			return R != null ? R.get(0).getOrderId() : null;
		}

		@Override
		public int getItemCount(List Result) {
			List<UserOrderInfo> R = Result;
			return R != null && R.get(0).getItemCount() != null ? Integer
					.parseInt(R.get(0).getItemCount()) : 0;
		}

	}

	/**
	 * Runs the first-page request off the UI thread and returns the flag as a string, so
	 * onPostExecute knows which map key to read.
	 */
	private class OrderDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String ret = null;
			int temp = Integer.parseInt(arg0[2]);
			// Both cases make the same call. Any other flag skips the request and returns null.
			switch (temp) {
			case 0:
				contorller.getService().memberCenter4order(
						Integer.parseInt(arg0[0]), Integer.parseInt(arg0[1]),
						Integer.parseInt(arg0[2]), Myty_orderActivity.this,
						null);
				ret = "0";
				break;
			case 1:
				contorller.getService().memberCenter4order(
						Integer.parseInt(arg0[0]), Integer.parseInt(arg0[1]),
						Integer.parseInt(arg0[2]), Myty_orderActivity.this,
						null);
				ret = "1";
				break;
			}
			return ret;
		}

		protected void onPreExecute() {
			// ProgressDialog.show already displays the dialog. Making it cancelable lets the user
			// dismiss it while the request runs.
			mProgressDialog = ProgressDialog.show(Myty_orderActivity.this,
					null, "数据加载中...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		protected void onPostExecute(String ret) {
			mProgressDialog.dismiss();
			if (ret.equals("0")) {
				res = (List) contorller.getContext().getMembercenter().get(
						"userorderinfo_other");
				// allres becomes the same list object as res, so clicks index into it and later
				// pages extend it.
				allres = res;
			} else {
				res = (List) contorller.getContext().getMembercenter()
						.get("userorderinfo");
				allres = res;
			}
			// Null res shows the network-error row. A null first entry, or one carrying a code,
			// shows the empty-result row; otherwise the order rows and click handling are
			// installed. An empty res makes get(0) throw, and the catch only logs it.
			try {
				if (res != null) {// 网络正常
					if (res.get(0) != null) {// 服务器取得值或及时赋对象值
						if (res.get(0).getCode() == null) {// 顺利取得数据
							if (ret.equals("0")) {
								// ret "0" maps back to RIGHT and "1" to LIGHT, so paging requests
								// the same set as this first page.
								adapterPage(RIGHT);
							} else {
								adapterPage(LIGHT);
							}
							OnClickListener();
						} else {// 查询返回无数据
							nullAdapterlist();
						}
					} else {
						nullAdapterlist();
					}
				} else {
					errorAdapterlist();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
