/*
 * Lists auction records in two tabs. The first page loads through an AsyncTask, and further pages
 * load through a SubDataService subclass when the list is scrolled to its end. Both paths pass a
 * page number, a page size of ITEMNUM and a tab flag to memberCenter4Buction: LIGHT "1" for the
 * left button and RIGHT "0" for the right. They then read the list stored in the member-center map
 * under "userauctionsinfo" for flag 1 or "userauctionsinfo_other" for flag 0. The first page
 * rebuilds listitem and the adapter, later pages are appended to listitem and allres, and a
 * missing or codeed result shows a single message row instead.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserAuctionsInfo;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.service.SubDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Myty_buctionActivity extends MenuActivity {
	/**
	 * Paging helper; it is started on the list after the first page is bound, and its
	 * notifyDataChanged appends each later page to listitem and allres.
	 */
	private LoadingService loadingservice = new LoadingService();

	private Button left;
	private Button right;
	private ListView list;
	/**
	 * Shared by every getView call and reassigned to the current row's holder before that row's
	 * views are filled.
	 */
	private Holder holder;
	/**
	 * Most recent page read from the member-center map, replaced by each first-page load and by
	 * each paged result.
	 */
	private List<UserAuctionsInfo> res;
	/**
	 * Every item loaded for the current tab in display order; item clicks index into it by list
	 * position.
	 */
	private List<UserAuctionsInfo> allres;
	/**
	 * Row data backing mAdapterList; the adapter keeps this same list, so appending to it and
	 * calling notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<HashMap<String, String>> listitem;
	private RelativeLayout listFooter;
	private RelativeLayout listloading;

	private AdapterList mAdapterList;

	private BuctionDataTask mBuctionDataTask;
	private ProgressDialog mProgressDialog;

	/**
	 * Page size sent to the service, kept as a string because it is joined into the task's
	 * comma-separated parameter.
	 */
	private String ITEMNUM = "5";

	/**
	 * Tab flag for the left button; its results are read from "userauctionsinfo".
	 */
	private String LIGHT = "1";

	/**
	 * Tab flag for the right button; its results are read from "userauctionsinfo_other".
	 */
	private String RIGHT = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_buction);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		selectfun(4);
		// Clearing the cached lists means onPostExecute reads null and shows the error row unless
		// the new request stores a list, rather than showing results from an earlier visit.
		contorller.getContext().getMembercenter()
				.put("userauctionsinfo", null);
		contorller.getContext().getMembercenter()
				.put("userauctionsinfo_other", null);

		contorller.getContext().getMembercenter()
				.put("myty_full_temp", null);
		// Each start reloads the left tab from page 0.
		left();
	}

	// ----------适配数据-----------//
	private void Adapterlist(String status) {

		// allres becomes the same list object as res, so pages appended later through allres
		// extend it in place and its positions match the rows in listitem.
		allres = res;
		// 生成动态数组，加入数据
		listitem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < res.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("buction_name", res.get(i).getAuctionName());
			// Null, empty, "1" and "0" each get a fixed label; any other status value leaves
			// buction_status unset, so that row shows empty status text.
			String temp = res.get(i).getProductStatus();
			if (temp == null) {
				map.put("buction_status", "未知状态");
			} else if (temp.equals("")) {
				map.put("buction_status", "已过期");
			} else if (temp.equals("1")) {
				map.put("buction_status", "已转成订单");
			} else if (temp.equals("0")) {
				map.put("buction_status", "未购买");
			}
			map.put("buction_price", "￥"+contorller.priceTool(res.get(i).getMaxPrice()));

			map.put("buction_time", res.get(i).getTrueTime());
			map.put("buction_en_time", res.get(i).getEndTime());
			listitem.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		mAdapterList = new AdapterList(this,
				0, listitem);
		// A full page of 5 or more rows shows the loading footer; with 3 rows, for example, it is
		// hidden.
		if (listitem.size() >= Integer.parseInt(ITEMNUM)) {
			listloading.setVisibility(View.VISIBLE);
		} else {
			listloading.setVisibility(View.GONE);
		}
		// The list is handed to the paging service before the scroll listener below can call
		// submit.
		loadingservice.start(list);

		OnScrollListener listScrollListener = new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// getCount includes the footer row, so this holds once the footer is on screen,
				// and submit is called on each scroll callback while it holds.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// 滚动到最后一项时加载下一页
					if (LIGHT.equals(status)) {

						loadingservice.submit(Integer.parseInt(ITEMNUM),
								Integer.parseInt(LIGHT), Myty_buctionActivity.this);

					} else {
						loadingservice.submit(Integer.parseInt(ITEMNUM),
								Integer.parseInt(RIGHT), Myty_buctionActivity.this);
					}
				}
			}// end onScroll

		}; // end new

		list.setOnScrollListener(listScrollListener);
		list.setAdapter(mAdapterList); // 添加并且显示

	}

	// ----------适配无数据-----------//
	private void nullAdapterlist() {
		// Replaces the adapter with one row showing the no-selection message and installs a no-op
		// scroll listener, so the paging listener from Adapterlist no longer requests pages.
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", contorller.getmSelectedInfo()
				.getSELECTEDORDERNULL());
		listitem.add(map);

		SimpleAdapter adapter = new SimpleAdapter(this, listitem,
				R.layout.myty_buction_listview_error, new String[] { "buction_error" }, new int[] {
					R.id.myty_buction_list_bar_no_result });

		list.setAdapter(adapter);
		// Replaces any handler set by OnClickListener, so tapping the message row does not index
		// into allres.
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
		list.setDivider(null);
		listloading.setVisibility(View.GONE);
		list.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}// end onScroll
		}); // end new

	}

	/**
	 * Same as nullAdapterlist, but the single row shows the network-error message; used when no
	 * list was found in the member-center map.
	 */
	private void errorAdapterlist() {
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getNETERR());
		listitem.add(map);

		SimpleAdapter adapter = new SimpleAdapter(this, listitem,
				R.layout.myty_buction_listview_error, new String[] { "buction_error" }, new int[] {
					R.id.myty_buction_list_bar_no_result });

		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
		list.setDivider(null);
		listloading.setVisibility(View.GONE);
		list.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}// end onScroll
		}); // end new

	}

	// 初始化控件
	private void init() {
		list = (ListView) this.findViewById(R.id.myty_buction_middle);

		left = (Button) this.findViewById(R.id.myty_buction_left);
		right = (Button) this.findViewById(R.id.myty_buction_right);
		// Called once from init, so the footer is added before any adapter is set.
		this.setListViewFooter();
	}
	
	private void setListViewFooter()
	{
		listFooter = (RelativeLayout) LayoutInflater.from(Myty_buctionActivity.this)
		.inflate(R.layout.listviewfoot, null);
		list.addFooterView(listFooter);
		listloading = (RelativeLayout) findViewById(R.id.listview_loding);
		
		// Attaching a click listener makes the footer clickable, so taps on it are consumed here
		// and do nothing.
		listFooter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		listloading.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// Returning false passes long presses and touches on to default handling.
		listloading.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		listloading.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	// ----------左侧按钮动作-----------//
	private void left() {
		left
				.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		right.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		mBuctionDataTask = new BuctionDataTask();
		// Builds "0,5,1", which splits into page 0, page size 5 and flag 1 for doInBackground.
		String parameter = "" + "0" + "," + ITEMNUM + "," + LIGHT;
		mBuctionDataTask.execute(parameter.split(","));
	}

	// ----------右侧按钮动作-----------//
	private void right() {
		left.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		right
				.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		mBuctionDataTask = new BuctionDataTask();
		// Builds "0,5,0": page 0, page size 5, right-tab flag 0.
		String parameter = "" + "0" + "," + ITEMNUM + "," + RIGHT;
		mBuctionDataTask.execute(parameter.split(","));
	}

	// ----------按钮单击触发动作-----------//
	public void onclick(View view) {
		// Either button restarts its tab from page 0 and rebinds the list.
		if (view.getId() == R.id.myty_buction_left) {
			left();
		}
		if (view.getId() == R.id.myty_buction_right) {
			right();
		}

	}

	// ----------点击列表项有动作-----------//
	private void OnClickListener() {
		// position indexes allres, which holds the same items in the same order as listitem.
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				contorller.getContext().getMembercenter()
						.put("SelectOrder", allres.get(position));

				contorller.setOrderType(2);

			}
		});
	}

	// ---------------列表适配中用到的一个类---------------------//
	private class AdapterList extends ArrayAdapter<HashMap<String, String>> {

		private List<HashMap<String, String>> all;

		public AdapterList(Context context, int textViewResourceId,
				List<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);
			all = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows are inflated and their four text views cached in a Holder tag; recycled
			// rows reuse the tagged Holder.
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.myty_buction_listview, null); // 加载列表项布局
				holder = new Holder();
				holder.name = (TextView) convertView
						.findViewById(R.id.myty_buction_list_bar_ordernum_value); // 添加名称
				holder.status = (TextView) convertView
						.findViewById(R.id.myty_buction_list_bar_status_value);
				holder.price = (TextView) convertView
						.findViewById(R.id.myty_buction_list_bar_price_value);
				convertView.setTag(holder);

				holder.time = (TextView) convertView
						.findViewById(R.id.myty_buction_list_bar_time_value);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Both branches fill the same fields and differ only in background: even positions (0,
			// 2, …) get list_odd_row, odd positions get list_even_row.
			if (position % 2 == 0) {
				holder.name.setText(all.get(position).get("buction_name"));
				holder.status.setText(all.get(position).get("buction_status"));
				holder.price.setText(all.get(position).get("buction_price"));

				holder.time.setText(all.get(position).get("buction_time"));

				convertView
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.list_odd_row));
			} else {
				holder.name.setText(all.get(position).get("buction_name"));
				holder.status.setText(all.get(position).get("buction_status"));
				holder.price.setText(all.get(position).get("buction_price"));

				holder.time.setText(all.get(position).get("buction_time"));
				convertView
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.list_even_row));
			}
			return convertView;

		}
	}

	/**
	 * Caches a row's four text views so recycled rows skip findViewById.
	 */
	private final class Holder {
		public TextView name;
		public TextView price;
		public TextView status;
		public TextView time;
	}

	/**
	 * Loads the first page for one tab; doInBackground returns its flag as "0" or "1", and
	 * onPostExecute uses that to pick which member-center key to read.
	 */
	private class BuctionDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// params are page, size and flag, as built by left() or right().
			int temp = Integer.parseInt(params[2]);
			String result = null;
			switch (temp) {
			case 0:
				result = "0";
				contorller.getService().memberCenter4Buction(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]),
						Integer.parseInt(params[2]), Myty_buctionActivity.this,
						new APIService.NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int resultFlag) {
								// On a network error the dialog is closed, and callback flag 1
								// reloads this same tab; case 0 is the right tab, so it calls
								// right().
								if (mProgressDialog != null
										&& mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
								}
								if (resultFlag == 1) {
									// 网络异常时重新加载
									right();
								}
							}
						});

				break;
			case 1:
				result = "1";
				contorller.getService().memberCenter4Buction(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]),
						Integer.parseInt(params[2]), Myty_buctionActivity.this,
						new APIService.NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int resultFlag) {
								if (mProgressDialog != null
										&& mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
								}
								// Flag 1 here reloads the left tab, matching this case's flag 1.
								if (resultFlag == 1) {
									// 网络异常时重新加载
									left();
								}
							}
						});
				break;
			}
			return result;

		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(Myty_buctionActivity.this,
					null, "数据加载中...");
			// Cancelable, so the back key can dismiss it while the request runs.
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();

		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();

			// Result "0" came from the right tab, whose list is stored under
			// "userauctionsinfo_other".
			if (result.equals("0")) {
				res = (List<UserAuctionsInfo>) contorller.getContext()
						.getMembercenter().get("userauctionsinfo_other");
			} else {

				res = (List<UserAuctionsInfo>) contorller.getContext()
						.getMembercenter().get("userauctionsinfo");
			}

			if (res != null) {

				// An empty list shows the "no result" row; only a non-empty list with a first element
				// reaches the adapters.
				if (!res.isEmpty() && res.get(0) != null) {
					// A null code marks a normal result list; a first item carrying a code is
					// shown as the no-result row.
					if (res.get(0).getCode() == null) {
						if (result.equals("0")) {
							// Passes the same tab's flag so scroll paging continues for that tab.
							Adapterlist(RIGHT);
						} else {
							Adapterlist(LIGHT);
						}

						// Item clicks are enabled only once real rows are bound.
						OnClickListener();
					} else {
						nullAdapterlist();
					}
				} else {
					nullAdapterlist();
				}
			} else {
				errorAdapterlist();
			}
		}
	}

	/**
	 * Supplies SubDataService with page fetching, the total count and the first order id, and
	 * appends each fetched page to the list.
	 */
	private class LoadingService extends SubDataService {

		@Override
		public void notifyDataChanged(List Result) {

			res = Result;

			// A null page or failed status hides the loading footer; an empty page or one whose
			// first item has a code changes nothing.
			if (res != null && getResultStatus()) {
				if (res.size() > 0) {
					if (res.get(0) != null) {

						if (res.get(0).getCode() == null) {
							// allres is the first page's list object, so it grows alongside
							// listitem and click positions stay aligned.
							allres.addAll(res);
							for (int i = 0; i < res.size(); i++) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("buction_name", res.get(i)
										.getAuctionName());
								String temp = res.get(i).getProductStatus();
								if (temp == null) {
									map.put("buction_status", "未知状态");
								} else if (temp.equals("")) {
									map.put("buction_status", "已过期");
								} else if (temp.equals("1")) {
									map.put("buction_status", "已转成订单");
								} else if (temp.equals("0")) {
									map.put("buction_status", "未购买");
								}
								map.put("buction_price", "￥"+contorller.priceTool(res.get(i)
										.getMaxPrice()));

								map.put("buction_time", res.get(i)
										.getTrueTime());
								map.put("buction_en_time", res.get(i)
										.getEndTime());
								listitem.add(map);
							}

							// The footer is hidden during the refresh and shown again afterwards,
							// so it stays visible after any appended page whatever its size.
							listloading.setVisibility(View.GONE);
							mAdapterList.notifyDataSetChanged();
							listloading.setVisibility(View.VISIBLE);

						}

					}
				}
			} else {
				listloading.setVisibility(View.GONE);
			}

		}

		@Override
		public int getItemCount(List Result) {

			List<UserAuctionsInfo> items = Result;

			// Total count is parsed from the first item's itemCount string; a null list or null
			// count gives 0.
			if (items != null && items.get(0).getItemCount() != null) {
				return Integer.parseInt(items.get(0).getItemCount());

			}
			return 0;
		}

		@Override
		public String getOnlyLOGO(List Result) {

			List<UserAuctionsInfo> items = Result;
			if (items != null) {
				// Returns the first item's order id, or null for a null list.
				return items.get(0).getOrderId();

			}
			return null;
		}

		@Override
		public List getData(int pageNo, int maxNo, int dataFlag, Context context) {

			// Makes the request with no network-error callback, then reads the stored list with
			// the same key mapping as onPostExecute: 0 reads "userauctionsinfo_other", any other
			// flag "userauctionsinfo".
			contorller.getService().memberCenter4Buction(pageNo, maxNo,
					dataFlag, context, null);
			List items = null;
			if (dataFlag == 0) {
				if (contorller.getContext().getMembercenter().get(
						"userauctionsinfo_other") != null) {
					items = (List) contorller.getContext().getMembercenter()
							.get("userauctionsinfo_other");
				}
			} else {
				if (contorller.getContext().getMembercenter().get(
						"userauctionsinfo") != null) {
					items = (List) contorller.getContext().getMembercenter()
							.get("userauctionsinfo");
				}
			}
			return items;
		}
	}
}
