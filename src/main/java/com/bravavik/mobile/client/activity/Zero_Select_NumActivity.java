/*
 * Shows a paged list of SIM card numbers for the city and package passed in, and opens the next
 * screen for a tapped number. onCreate runs init, which resolves the request values from the
 * intent and the shared overall cache and finds the views, then starts SimcardNumberAsy. That task
 * fetches one page of 20 off the UI thread through getSimcardNumberByTag, then on the UI thread
 * either builds the adapter from the first page or appends later pages to it. The scroll callbacks
 * increase pageNo and start another fetch when the last row is visible, gated by mCanGetMore,
 * ITEMS_COUNT and MAX_PAGE, which each completed fetch updates. ITEMS_COUNT and FIRSTLOADING are
 * static, so every instance of this activity shares them.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SimcardNumber;
import com.bravavik.mobile.client.entitys.ViewHolder;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list's scroll and item-click listener interfaces itself, so init and setOnClick
 * register this activity on selectNumberList.
 */
public class Zero_Select_NumActivity extends MenuActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	
	/**
	 * 底部加载条
	 */
	private LinearLayout mLoadingLayout;
	
	/**
	 * 第一次进入页面加载时需要的对话框
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * 定义为具有进度条属性的布局
	 */
	private LinearLayout mLoadingView;

	/**
	 * 数据总条数
	 */
	private static int ITEMS_COUNT = 0;

	/**
	 * 设置每页只能显示的条数一摸一样
	 */
	private static String MAX_NUM = "20";

	/**
	 * 是否可以加载更多
	 */
	private boolean mCanGetMore = true;

	/**
	 * 是否为listview的第一次加载
	 */
	private boolean mFirstList = true;
	
	private static boolean FIRSTLOADING = false;

	/**
	 * 最大页数
	 */
	private int MAX_PAGE;

	/**
	 * 下拉更多的按钮
	 */
	private TextView mMoreButton;

	private String cityCode;
	private String packageId;
	private String goodsId;
	/**
	 * Written by the adapter's getView for the row being drawn; onItemClick uses its own local of
	 * the same name instead.
	 */
	private SimcardNumber simcardNumber;
	/**
	 * Holds the page most recently fetched; the adapter keeps the first page's list object and
	 * copies later pages into it through addItems.
	 */
	private List<SimcardNumber> simcardNumberList;
	private SelectNumberListAdp selectNumberListAdp;
	private TextView simcardNumProvince;
	private TextView simcardNumberRecordCount;
	private String section = "";
	private Button selectnumbersub = null;
	private ListView selectNumberList = null;
	private String payType;// 付费类型
	private String payTypeNum;// 付费类型Num
	private String sectionNum;// 号码段Num
	/**
	 * Read from the intent with default 0 and only stored into the overall cache here.
	 */
	private int sDSelect;
	private int pDSelect;
	private String placeName;//传递号码所属地区
	private TextView simcardNum;
	private ItemBackgroud mItemBackgroud;

	/**
	 * One-based page index sent as a string with each fetch; the scroll callbacks increase it
	 * before each follow-up request.
	 */
	private int pageNo = 1;//从第1页开始

	/**
	 * init must run first because setDate, onBack and setOnClick use the placeName and views it
	 * sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_select_num);
		super.menuFun();
		init();
		if(placeName!=null){
			setDate();
		}
		onBack(selectnumbersub);
		setOnClick();
		startAsy();
	}

	private void init() {
		Intent zeroSelectIntent = getIntent();
		// cityCode falls back from the departmentCode extra to the cityCode extra, then to the
		// departmentCode query parameter of the data URI.
		cityCode = zeroSelectIntent.getStringExtra("departmentCode");
		if (cityCode == null) {
			cityCode = zeroSelectIntent.getStringExtra("cityCode");
		}
		packageId = zeroSelectIntent.getStringExtra("packageId");
		if (zeroSelectIntent.getData() != null) {
			// URI query values only fill gaps left by the extras, never replace them.
			cityCode = cityCode != null ? cityCode : zeroSelectIntent.getData().getQueryParameter("departmentCode");
			packageId = packageId != null ? packageId : zeroSelectIntent.getData().getQueryParameter("packageId");
		}
		// A missing section or payType becomes an empty string so the service call never receives
		// null for them.
		if (zeroSelectIntent.getStringExtra("section") == null) {
			section = "";
		} else {
			section = zeroSelectIntent.getStringExtra("section");
		}
		if (zeroSelectIntent.getStringExtra("payType") == null) {
			payType = "";
		} else {
		payType = zeroSelectIntent.getStringExtra("payType");
		}
		if (zeroSelectIntent.getStringExtra("payTypeNum") == null) {
			payTypeNum = "";
		} else {
			payTypeNum = zeroSelectIntent.getStringExtra("payTypeNum");
			// A present payTypeNum extra only acts as a switch: the value kept is whatever the
			// overall cache holds under payTypeNum, which may be null.
			payTypeNum = (String) contorller.getContext().getOverallcache("payTypeNum");
		}
		if (zeroSelectIntent.getStringExtra("sectionNum") == null) {
			sectionNum = "";
		} else {
			sectionNum = zeroSelectIntent.getStringExtra("sectionNum");
			sectionNum = (String) contorller.getContext().getOverallcache("sectionNum");
		}	
		sDSelect=zeroSelectIntent.getIntExtra("sDSelect", 0);
		pDSelect=zeroSelectIntent.getIntExtra("pDSelect", 0);
		// Writes the resolved values back to the shared overall cache under the same keys that
		// init reads from.
		contorller.getContext().getOverallcache().put("sectionNum", sectionNum);
		contorller.getContext().getOverallcache().put("payTypeNum", payTypeNum);
		contorller.getContext().getOverallcache().put("sDSelect", sDSelect);
		contorller.getContext().getOverallcache().put("pDSelect", pDSelect);
		goodsId = zeroSelectIntent.getStringExtra("goodsId");
		placeName=zeroSelectIntent.getStringExtra("placeName");
		selectnumbersub = (Button) findViewById(R.id.select_num_button);
		selectNumberList = (ListView) findViewById(R.id.zero_select_middle_listview);
		simcardNumProvince = (TextView) findViewById(R.id.zero_select_place);
		simcardNumberRecordCount = (TextView) findViewById(R.id.zero_select_titletxt_rownum);
		simcardNum=(TextView)findViewById(R.id.zero_simcard_number);
		selectNumberList.setOnScrollListener(this);
		// The footer is inflated here but only attached to the list after the first page arrives.
		setFooter();
	}
	
	private void setDate(){
		simcardNumProvince.setText(placeName);
	}

	private void setOnClick() {
		selectNumberList.setOnItemClickListener(this);
	}

	private void startAsy() {
		SimcardNumberAsy simcardNumberAsy = new SimcardNumberAsy();
		simcardNumberAsy.execute();
	}

	/**
	 * Called from doInBackground, so it runs off the UI thread; it also assigns the
	 * simcardNumberList field and turns an empty result into null, so callers only test for null.
	 */
	private List<SimcardNumber> getSimcardNumberByTag(String pageNo,
			String maxNum, String cityCode, String packageId, String section,
			String payType) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		simcardNumberList = new SimcardService()
				.getSimcardNumberAsTag(pageNo, maxNum, cityCode,
						packageId, section, payType, "", parameters, this,new APIService.NetExceptionCallBack() {

							@Override
							public void netExceptionCallback(int flag) {
								// On a network failure the loading dialog is closed, and flag 1
								// starts a new task that fetches the same pageNo again.
								if (mProgressDialog != null
										&& mProgressDialog
												.isShowing())
									mProgressDialog.dismiss();
								if (flag == 1) {
									startAsy();
								}
							}
						});
		if (simcardNumberList != null
				&& simcardNumberList.size() > 0) {
			return simcardNumberList;

		}
		return null;
	}

	/**
	 * The total shown comes from the first item's getItemCount; callers pass either null or a
	 * non-empty list, so get(0) does not go out of range.
	 */
	private void setInfo(List<SimcardNumber> simcardNumberList) {
		String size;
		if (simcardNumberList != null) {
			size = simcardNumberList.get(0).getItemCount();
		} else {
			size = "0";
		}
		simcardNumberRecordCount.setText(size);
		if(sectionNum != null){
		simcardNum.setText(sectionNum);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last loaded row is on screen. mCanGetMore blocks repeated requests from
		// further scroll events until onPostExecute sets it back. Example: ITEMS_COUNT 45 gives
		// MAX_PAGE 3, so pages 2 and 3 are requested and at pageNo 3 the check stops.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& mCanGetMore && ITEMS_COUNT != 0
				&& MAX_PAGE > pageNo) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				pageNo++;
				mCanGetMore = false;
				mFirstList = false;
				FIRSTLOADING = false;
				// The new page number is also stored in the search cache under startIndex.
				contorller.getContext().getSearchforhomecache()
						.put("startIndex", pageNo + "");
				startAsy();
			} else {
				// Here loading stays off without a fetch until a later completed fetch sets
				// mCanGetMore back to true.
				mCanGetMore = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Repeats the onScroll check once scrolling stops, covering a last row that became visible
		// while mCanGetMore was still false.
		if (scrollState == SCROLL_STATE_IDLE && mCanGetMore
				&& ITEMS_COUNT != 0
				&& MAX_PAGE > pageNo) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				pageNo++;
				mCanGetMore = false;
				mFirstList = false;
				FIRSTLOADING = false;
				contorller.getContext().getSearchforhomecache()
						.put("startIndex", pageNo + "");
				startAsy();
			} else {
				mCanGetMore = false;
			}
		}
	}
	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		// Cancelable, so the back key can close the dialog while the first page loads.
		mProgressDialog.setCancelable(true);
	}
	
	
	/**
	 * An AsyncTask instance runs only once, so startAsy creates a new one for every page.
	 */
	class SimcardNumberAsy extends AsyncTask<String, String, String> {
		String tag = null;

		@Override
		protected String doInBackground(String... params) {
			// The literal 20 matches MAX_NUM, which onPostExecute uses to work out MAX_PAGE.
			simcardNumberList = getSimcardNumberByTag(
					pageNo + "",
					"20",
					cityCode,
					packageId,
					section,
					payType);
			if (simcardNumberList != null) {
				try {
					// On a NumberFormatException ITEMS_COUNT keeps its previous value.
					if (simcardNumberList.get(0)
							.getItemCount() != null)
						ITEMS_COUNT = Integer
								.parseInt(simcardNumberList.get(0)
										.getItemCount());
					else
						ITEMS_COUNT = 0;
				} catch (NumberFormatException n) {
					n.printStackTrace();
				}
			}
			return null;
		}

		protected void onProgressUpdate(String... values) {

		}

		protected void onPostExecute(String result) {
			// Only the first load opens a progress dialog, so only it needs closing here.
			if (mFirstList) {
				if (mProgressDialog != null
						&& mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				mFirstList = false;

			}

			if (simcardNumberList != null) {
				// True only for the first page that arrives, before any adapter or rows exist.
				if (selectNumberListAdp == null
						&& selectNumberList.getCount() == 0) {
					// The footer is added before setAdapter, because older Android versions reject
					// addFooterView after an adapter is set.
					if (selectNumberList.getFooterViewsCount() == 0) {
						selectNumberList.addFooterView(mLoadingLayout);
					}
					// A non-null getMsg on the first item marks a reply with no matching numbers,
					// which is shown as a toast instead of rows.
					if (simcardNumberList != null
							&& simcardNumberList.size() > 0
							&& simcardNumberList.get(0).getMsg() == null) {
						selectNumberListAdp = new SelectNumberListAdp(
								Zero_Select_NumActivity.this, 0,
								simcardNumberList);
						selectNumberList
								.setAdapter(selectNumberListAdp);
						setInfo(simcardNumberList);
					} else if (simcardNumberList != null
							&& simcardNumberList.get(0) != null
							&& simcardNumberList.get(0).getMsg() != null) {
						Toast.makeText(getApplicationContext(),
								"没有符合条件的号码!", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Appends the new page while the loaded count has not passed the reported
					// total.
					if (selectNumberListAdp.getCount() <= ITEMS_COUNT) {
						selectNumberListAdp.addItems(simcardNumberList);
						selectNumberListAdp.notifyDataSetChanged();
					}
					if (selectNumberList.getFooterViewsCount() != 0
							&& selectNumberListAdp.getCount() == ITEMS_COUNT) {
						selectNumberList.removeFooterView(mLoadingLayout);

					}
				}
				// Removes the loading footer once the rows loaded equal the total, e.g. 45 of 45.
				if (ITEMS_COUNT != 0 && selectNumberListAdp != null
						&& selectNumberListAdp.getCount() == ITEMS_COUNT) {
					selectNumberList.removeFooterView(mLoadingLayout);
				}
				// Rounds up, so 45 items give 45/20 + 1 = 3 pages and 40 items give exactly 2.
				MAX_PAGE = (ITEMS_COUNT
						% Integer.parseInt(MAX_NUM) == 0) ? ITEMS_COUNT
						/ Integer.parseInt(MAX_NUM) : ITEMS_COUNT
						/ Integer.parseInt(MAX_NUM) + 1;
				// Only a non-null result re-enables scroll loading; after a null result
				// mCanGetMore stays false.
				mCanGetMore = true;
			}
		}

		protected void onPreExecute() {
			if (mFirstList) {
				onLoading();
			}
			super.onPreExecute();
		}
	}
	
	/**
	 * Cuts an 11-digit number into 3-4-4 parts, e.g. 12345678901 into 123, 4567 and 8901; a
	 * shorter string throws StringIndexOutOfBoundsException.
	 */
	private String getPhoneNumber(String phoneNumber, int start, int end) {
		return (String) phoneNumber.subSequence(start, end);
	}
	
	/**
	 * The button opens Zero_Ad_Select_NumActivity with the current place, city code and package
	 * rather than finishing this screen.
	 */
	private void onBack(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it1 = new Intent();
				it1.putExtra("placeName", placeName);
				it1.putExtra("departmentCode", cityCode);
				it1.putExtra("packageId", packageId);
				it1.setClass(Zero_Select_NumActivity.this,Zero_Ad_Select_NumActivity.class);
				startActivity(it1);
			}
		});
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// With a footer attached, the list's adapter wraps this one and returns null for the
		// footer position, which the null check skips.
		SimcardNumber simcardNumber = (SimcardNumber) selectNumberList
				.getAdapter().getItem(position);
		if (simcardNumber != null && simcardNumber.getMsg() == null) {
			String simcardPhoneNum = simcardNumber.getSimcardNum();
			Intent selectNumberIntent = new Intent();
			selectNumberIntent
					.putExtra("simcardId", "200563");
			selectNumberIntent.putExtra("phoneId", packageId);
			selectNumberIntent.putExtra("simcardNumberPhoneNum1",
					getPhoneNumber(simcardPhoneNum, 0, 3));
			selectNumberIntent.putExtra("simcardNumberPhoneNum2",
					getPhoneNumber(simcardPhoneNum, 3, 7));
			selectNumberIntent.putExtra("simcardNumberPhoneNum3",
					getPhoneNumber(simcardPhoneNum, 7, 11));
			selectNumberIntent.putExtra("goodsId", goodsId);
			// This second put under simcardId replaces the constant set above.
			selectNumberIntent.putExtra("simcardId",
					simcardNumber.getSimcardId());
			// Pay type 2 is labelled postpaid; every other value is labelled prepaid.
			if (simcardNumber.getSimcardPayType().equals("2")) {
				selectNumberIntent.putExtra("simcardPayType",
						"后付费");
			} else {
				selectNumberIntent.putExtra("simcardPayType",
						"预付费");
			}
			selectNumberIntent
					.setClass(
							Zero_Select_NumActivity.this,
							Zero_number_and_card_finishActivity.class);
			startActivity(selectNumberIntent);
		}
	}
	
	private void setFooter() {
		LayoutInflater flater = LayoutInflater
				.from(Zero_Select_NumActivity.this);
		mLoadingLayout = (LinearLayout) flater.inflate(
				R.layout.footer_item, null);
	}

	/**
	 * ArrayAdapter backed by the first page's list; getCount reads that list directly, so items
	 * appended to it show after notifyDataSetChanged.
	 */
	class SelectNumberListAdp extends ArrayAdapter<SimcardNumber> {

		private List<SimcardNumber> simcardNumberList;

		public SelectNumberListAdp(Context context, int textViewResourceId,
				List<SimcardNumber> simcardNumberList) {
			super(context, textViewResourceId, simcardNumberList);
			this.simcardNumberList = simcardNumberList;
			mItemBackgroud = new ItemBackgroud();
		}

		public void addItems(List<SimcardNumber> list) {
			this.simcardNumberList.addAll(list);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return simcardNumberList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and does not use convertView.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.zero_select_num_middle_listview, null);
			ViewHolder vh = new ViewHolder();
			vh.simcardNumberPhoneNum1 = (TextView) view
					.findViewById(R.id.num_1);
			vh.simcardNumberPhoneNum2 = (TextView) view
					.findViewById(R.id.num_2);
			vh.simcardNumberPhoneNum3 = (TextView) view
					.findViewById(R.id.num_3);
			vh.simcardNumberUserType = (TextView) view
					.findViewById(R.id.num_type);
            simcardNumber = simcardNumberList.get(position);
			vh.simcardNumberPhoneNum1.setText(getPhoneNumber(
					simcardNumber.getSimcardNum(), 0, 3));
			vh.simcardNumberPhoneNum2.setText(getPhoneNumber(
					simcardNumber.getSimcardNum(), 3, 7));
			vh.simcardNumberPhoneNum3.setText(getPhoneNumber(
					simcardNumber.getSimcardNum(), 7, 11));
			// A VIP flag of 1 shows VIP; any other value shows the normal label.
			if (simcardNumber.getSimcardVIP().equals("1")) {
				vh.simcardNumberUserType.setText("VIP");
			} else {
				vh.simcardNumberUserType.setText("普通");
			}
			return view;
		}
	}

	private final class ItemBackgroud {
		// 列表项背景图片
		public int[] itembacks = { R.drawable.backshell_order_listbar1,
				R.drawable.backshell_order_listbar2 };
	}
}
