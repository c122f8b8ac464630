/*
 * Shows the user's flash-sale orders in a paged list with two tab buttons, each selecting a data
 * flag (left "1", right "0"). A tab press runs BuctionDataTask, which asks the service for the
 * first page of 5 rows. The service leaves the result in the shared member-center map under
 * "usersuperkillinfo" or "usersuperkillinfo_other", and onPostExecute reads it back to build a
 * data list, an empty-result row or a network-error row. Scrolling to the last row submits the
 * next page through LoadingService, whose getData reads the same keys. Its notifyDataChanged
 * appends the new rows to the shared allres and listitem lists behind the current adapter.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraria.mobile.client.constant.orderStatusCode;
import com.bravavik.mobile.client.domain.UserSuperKillInfo;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.service.SubDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Myty_superkillActivity extends MenuActivity {
	private RelativeLayout listFooter;
	private ListView list;
	private ArrayList<HashMap<String, String>> listitem;
	private Button left;
	private Button right;
	private AdapterList mAdapterList;
	private ProgressDialog mProgressDialog;
	private BuctionDataTask mBuctionDataTask;
	private TextView name;
	private TextView status;
	private TextView price;
	private TextView time;
	private TextView time_value;
	private Holder holder;
	private RelativeLayout listloading;
	/**
	 * Latest page read from the map; overwritten by both onPostExecute and
	 * LoadingService.notifyDataChanged, so after paging it holds only the newest page.
	 */
	private List<UserSuperKillInfo> res;
	/**
	 * All orders shown so far, in row order; the item click handler indexes it by list position.
	 */
	private List<UserSuperKillInfo> allres;
	private LoadingService loadingservice = new LoadingService();
	// 每页数据量
	private String ITEMNUM = "5";
	/**
	 * Data flags sent to the service: LIGHT ("1") for the left tab, which reads
	 * "usersuperkillinfo", and RIGHT ("0") for the right tab, which reads
	 * "usersuperkillinfo_other".
	 */
	private String LIGHT = "1";
	private String RIGHT = "0";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_superkill);
		init();
	}

	protected void onStart() {
		super.onStart();
		selectfun(4);
		// The cached lists are cleared before loading, so onPostExecute cannot pick up a list from
		// an earlier visit; if the request stores nothing, it sees null and shows the error row.
		contorller.getContext().getMembercenter()
				.put("usersuperkillinfo", null);
		contorller.getContext().getMembercenter()
				.put("usersuperkillinfo_other", null);
		contorller.getContext().getMembercenter().put("myty_full_temp", null);
		left();

	}

	// 填充秒杀数据列表并设置滚动分页加载
	private void Adapterlist(String status) {
		// allres points to the same list object as res, so later addAll calls grow the first
		// page's list in place and stay aligned with listitem.
		allres = res;
		listitem = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < res.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("buction_name", res.get(i).getGoodsName());
			String temp = res.get(i).getOrderStatus();
			// An order with no status shows the literal "未知状态" instead of going through
			// orderStatusCode.
			if (temp == null) {
				map.put("buction_status", "未知状态");
			} else {
				map.put("buction_status",
						new orderStatusCode().getorderStatus(temp));
			}
			map.put("buction_price",
					"￥" + contorller.priceTool(res.get(i).getSpikePrice()));
			map.put("buction_time", res.get(i).getSpikeDate());
			map.put("buction_en_time", res.get(i).getSpikeEndDate());
			listitem.add(map);
		}
		// 生成适配器的Item和动态数组对应的元素
		mAdapterList = new AdapterList(this, 0, listitem);
		list.setAdapter(mAdapterList);
		if (listitem.size() >= Integer.parseInt(ITEMNUM)) {
			listloading.setVisibility(View.VISIBLE);
		} else {
			listloading.setVisibility(View.GONE);
		}
		listloading.setVisibility(View.VISIBLE);
		loadingservice.start(list);
		AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// getCount includes the footer view, so this fires once the footer row becomes
				// visible, asking for another page of ITEMNUM rows with this tab's flag.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					// status carries the tab flag handed in by onPostExecute, so paging keeps
					// requesting the tab that produced the first page.
					if (LIGHT.equals(status)) {
						loadingservice.submit(Integer.parseInt(ITEMNUM),
								Integer.parseInt(LIGHT),
								Myty_superkillActivity.this);
					} else {
						loadingservice.submit(Integer.parseInt(ITEMNUM),
								Integer.parseInt(RIGHT),
								Myty_superkillActivity.this);
					}

				}
			}
		};

		list.setOnScrollListener(listScrollListener);
		list.setAdapter(mAdapterList);
	}

	// 无订单时显示提示信息
	private void nullAdapterlist() {
		// Swaps in a one-row adapter with the empty-result message. It also replaces the item
		// click and scroll listeners with no-ops, so the paging listener and the handler that
		// indexes allres stop firing.
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", contorller.getmSelectedInfo()
				.getSELECTEDORDERNULL());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(this, listitem,
				R.layout.myty_superkill_listview_error,
				new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long arg3) {
			}
		});
		list.setDivider(null);
		listloading.setVisibility(View.GONE);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
	}

	// 网络错误时显示提示信息
	private void errorAdapterlist() {
		// Same as nullAdapterlist, but the one row shows the network-error message.
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getNETERR());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(this, listitem,
				R.layout.myty_superkill_listview_error,
				new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long arg3) {
			}
		});
		list.setDivider(null);
		listloading.setVisibility(View.GONE);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
	}

	private void init() {
		list = (ListView) findViewById(R.id.myty_superkill_middle);
		left = (Button) findViewById(R.id.myty_superkill_left);
		right = (Button) findViewById(R.id.myty_superkill_right);
		setListViewFooter();
	}

	private void setListViewFooter() {
		listFooter = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.listviewfoot, null);
		// The footer is added from init, before any adapter is set, which older Android versions
		// require for addFooterView.
		list.addFooterView(listFooter);
		listloading = (RelativeLayout) findViewById(R.id.listview_loding);

		listFooter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		listloading.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

			}
		});
		// These no-op listeners return false, so long-click and touch events on the loading view
		// are not consumed.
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

	// 选中左侧按钮并加载对应数据
	private void left() {
		left.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		right.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		mBuctionDataTask = new BuctionDataTask();
		// Builds the task arguments {page, size, flag}; for this tab "0,5,1" splits into
		// ["0","5","1"], meaning page 0, 5 rows, flag 1.
		String[] parameter = (0 + "," + ITEMNUM + "," + LIGHT).split(",");
		mBuctionDataTask.execute(parameter);
	}

	// 选中右侧按钮并加载对应数据
	private void right() {
		left.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		right.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		mBuctionDataTask = new BuctionDataTask();
		// Same as left() with flag RIGHT, giving ["0","5","0"]; the selected background moves to
		// the right button.
		String[] parameter = (0 + "," + ITEMNUM + "," + RIGHT).split(",");
		mBuctionDataTask.execute(parameter);
	}

	public void onclick(View view) {
		// Dispatches on the clicked view's id; the two ids differ, so at most one tab loads per
		// click.
		if (view.getId() == R.id.myty_superkill_left) {
			left();
		}
		if (view.getId() == R.id.myty_superkill_right) {
			right();
		}
	}

	private void OnClickListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped order under "SelectOrder" and sets order type 3 in the
				// controller; position must fall inside allres.
				contorller.getContext().getMembercenter()
						.put("SelectOrder", allres.get(position));
				contorller.setOrderType(3);
			}
		});
	}

	/**
	 * Caches a row's four TextViews in the view's tag, so findViewById runs only when a row view
	 * is first inflated.
	 */
	private final class Holder {
		public TextView name;
		public TextView status;
		public TextView price;
		public TextView time;
	}

	/**
	 * 适配器
	 */
	private class AdapterList extends ArrayAdapter<HashMap<String, String>> {
		private List<HashMap<String, String>> all;
		private Context context;

		/**
		 * The objects list is kept as is in all, not copied, so later appends to it are seen by
		 * getView.
		 */
		public AdapterList(Context context, int textViewResourceId,
				List<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);
			this.all = objects;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.myty_superkill_listview, null);
				holder = new Holder();
				holder.name = (TextView) convertView
						.findViewById(R.id.myty_superkill_list_bar_ordernum_value);
				holder.status = (TextView) convertView
						.findViewById(R.id.myty_superkill_list_bar_status_value);
				holder.price = (TextView) convertView
						.findViewById(R.id.myty_superkill_list_bar_price_value);
				holder.time = (TextView) convertView
						.findViewById(R.id.myty_superkill_list_bar_time_value);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Both branches fill the same four texts and differ only in background: even positions
			// (0, 2, …) get list_odd_row, odd positions get list_even_row.
			if (position % 2 == 0) {
				holder.name.setText(all.get(position).get("buction_name"));
				holder.status.setText(all.get(position).get("buction_status"));
				holder.price.setText(all.get(position).get("buction_price"));
				holder.time.setText(all.get(position).get("buction_time"));
				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.list_odd_row));
			} else {
				holder.name.setText(all.get(position).get("buction_name"));
				holder.status.setText(all.get(position).get("buction_status"));
				holder.price.setText(all.get(position).get("buction_price"));
				holder.time.setText(all.get(position).get("buction_time"));
				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.list_even_row));
			}
			return convertView;
		}
	}

	private class BuctionDataTask extends AsyncTask<String, Void, String> {
		/**
		 * params[2] picks the branch; only flags 0 and 1 are handled, and the returned flag string
		 * tells onPostExecute which map key to read.
		 */
		protected String doInBackground(String... params) {
			String flag = null;
			int temp = Integer.parseInt(params[2]);
			switch (temp) {
			case 0:
				flag = "0";
				contorller.getService().memberCenter4superkill(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]),
						Integer.parseInt(params[2]), Myty_superkillActivity.this,
						new APIService.NetExceptionCallBack() {

							// On a network exception the dialog is closed, and when the service
							// reports flag 1 the right tab request is issued again.
							public void netExceptionCallback(int flag) {
								if (mProgressDialog != null
										&& mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
								}
								if(flag==1){
									right();
								}
							}
						});
				break;
			case 1:
				flag = "1";
				contorller.getService().memberCenter4superkill(
						Integer.parseInt(params[0]),
						Integer.parseInt(params[1]),
						Integer.parseInt(params[2]), Myty_superkillActivity.this,
						new APIService.NetExceptionCallBack() {

							// Same handling for the left tab: on flag 1 the left tab request is
							// issued again.
							public void netExceptionCallback(int flag) {
								if (mProgressDialog != null
										&& mProgressDialog.isShowing()) {
									mProgressDialog.dismiss();
								}
								if(flag==1){
									left();
								}
							}
						});
				break;
			}
			return flag;
		}

		protected void onPreExecute() {
			// The dialog can be cancelled by the user; it is dismissed in onPostExecute or by the
			// network callback.
			mProgressDialog = ProgressDialog
					.show(Myty_superkillActivity.this, null, "数据加载中...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			// Result "0" (right tab) reads "usersuperkillinfo_other" and builds the list with
			// RIGHT; any other result reads "usersuperkillinfo" and uses LIGHT.
			if (result.equals("0")) {
				res = (List<UserSuperKillInfo>) contorller.getContext()
						.getMembercenter().get("usersuperkillinfo_other");
			} else {
				res = (List<UserSuperKillInfo>) contorller.getContext()
						.getMembercenter().get("usersuperkillinfo");
			}
			// A null list means the request failed, so the error view is shown. An empty list or a
			// non-null code on the first element marks an empty result, so the empty view is shown.
			if (res != null) {
				if (!res.isEmpty() && res.get(0) != null) {
					if (res.get(0).getCode() == null) {
						if (result.equals("0")) {
							Adapterlist(RIGHT);
						} else {
							Adapterlist(LIGHT);
						}
						// The item click handler is installed only after real data, since it
						// indexes allres.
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

	private class LoadingService extends SubDataService {

		@Override
		public void notifyDataChanged(List Result) {
			// A page is appended only when the list is non-null, getResultStatus is true, and its
			// first element is non-null with a null code. The rows are built as in Adapterlist and
			// added to both allres and listitem.
			res = Result;
			if (res != null && getResultStatus()) {
				if (0 < res.size() && res.get(0) != null
						&& res.get(0).getCode() == null) {
					allres.addAll(res);
					for (int i = 0; i < res.size(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("buction_name", res.get(i).getGoodsName());
						String temp = res.get(i).getOrderStatus();
						if (temp == null) {
							map.put("buction_status", "未知状态");
						} else {
							map.put("buction_status",
									new orderStatusCode().getorderStatus(temp));
						}
						map.put("buction_price", "￥"
									+ contorller.priceTool(res.get(i).getSpikePrice()));
						map.put("buction_time", res.get(i).getSpikeDate());
						map.put("buction_en_time", res.get(i)
								.getSpikeEndDate());
						listitem.add(map);
					}
					listloading.setVisibility(View.GONE);
					mAdapterList.notifyDataSetChanged();
					listloading.setVisibility(View.VISIBLE);
				} else {
					// A page whose first element is missing or carries a code adds nothing and
					// leaves the loading footer as it is.
					return;
				}
			} else {
				// A null page or a failed status hides the loading footer.
				listloading.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount(List Result) {
			// Reads the total from the first element's item count string, for example "12" gives
			// 12. A null list or a null count gives 0.
			int sum = 0;
			List<UserSuperKillInfo> info = (List<UserSuperKillInfo>) Result;
			if (info != null) {
				if (info.get(0).getItemCount() != null) {
					sum = Integer.parseInt(info.get(0).getItemCount());
					return sum;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}

		@Override
		public String getOnlyLOGO(List Result) {
			// Returns the first element's order id, or null when the list is null.
			List<UserSuperKillInfo> info = (List<UserSuperKillInfo>) Result;
			String temp = null;
			if (info != null) {
				temp = info.get(0).getOrderId();
				return temp;
			}
			return null;
		}

		@Override
		public List getData(int pageNo, int maxNo, int dataFlag, Context context) {
			List list = null;
			// Called with no network callback. It then reads back whatever the service stored,
			// choosing the key by dataFlag exactly as BuctionDataTask does, and returns null if
			// that key is empty.
			contorller.getService().memberCenter4superkill(pageNo, maxNo,
					dataFlag, context, null);
			if (dataFlag == 0) {
				if (contorller.getContext().getMembercenter()
						.get("usersuperkillinfo_other") != null) {
					list = (List<UserSuperKillInfo>) contorller.getContext()
							.getMembercenter().get("usersuperkillinfo_other");
				}
			} else {
				if (contorller.getContext().getMembercenter()
						.get("usersuperkillinfo") != null) {
					list = (List<UserSuperKillInfo>) contorller.getContext()
							.getMembercenter().get("usersuperkillinfo");
				}
			}
			return list;
		}

	}

}
