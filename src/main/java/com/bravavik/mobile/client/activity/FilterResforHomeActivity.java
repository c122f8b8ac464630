/*
 * Shows a paged, sortable list of goods that match a search keyword and the brand, price and
 * category filters passed in the launching intent. onCreate builds a default request body, reads
 * the filters and starts a FilterDataTask. The task fetches one page off the UI thread through
 * GoodsService and stores the total hit count in ITEMS_COUNT. Back on the UI thread it shows an
 * error view, or creates or extends the adapter and works out the page count. Sort buttons reset
 * the paging state and refetch page 1, and scrolling to the bottom fetches the next page. All
 * requests share and mutate mRequestBody, and the flags mFirstList, mFirstLoading, mCanGetMore and
 * mIsSorted pass loading state between these paths.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorraria.mobile.client.adapter.FilterCategoryGoodsAdatper;
import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.GoodsFilterRequestBody;
import com.bravavik.mobile.client.domain.GoodsFilterResponseBody;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.domain.ShopPrices;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.GoodsService;

import java.util.ArrayList;
import java.util.List;

public class FilterResforHomeActivity extends MenuActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private static final String TAG = "FilterResforHomeActivity";
	private Button mSortByPrice, mSortBySale, mSortByTime, mFilterButton;
	private FilterCategoryGoodsAdatper mFilterCategoryGoodsAdatper;
	private GoodsService mGoodsService;
	private ListView mListView;
	private TextView mResforhomeTitleKey, mResforhomeDefaultSearch;
	/**
	 * One request object is reused by every task; sort taps and paging change its start index and
	 * order in place, so a retry resends whatever it holds at that moment.
	 */
	private GoodsFilterRequestBody mRequestBody;
	private boolean mFirstList; // 标记用户第一次显示的ListView
	private ProgressDialog mProgressDialog;
	private GoodsFilterResponseBody mGoodsBody;
	private String mTitleKey;
	/**
	 * Static, so the value outlives this instance; each non-empty response overwrites it.
	 */
	private static int ITEMS_COUNT = 0; // 记录有多少条返回结果
	private static String START_INDEX = GoodsFilterRequestBody.DEFAULT_START_INDEX; // 用户指定开始页数
	private static String MAX_NUM = GoodsFilterRequestBody.DEFAULT_MAX_NUM; // 用户指定一页显示多少个商品
	private static String ORDER_BY_NAME = "sale"; // 默认按销量接收
	private static String ORDER_DIREC = "desc"; // 默认按降序排序
	/**
	 * Message code the network-failure callback posts to mHandler to rerun the current request.
	 */
	private static final int RETRY = 59;
	/**
	 * While true, onPostExecute does not append the result, because the adapter it has just built
	 * already holds that page.
	 */
	private boolean mFirstLoading;
	private ShopBrands mFilterBrands;
	private ShopPrices mFilterPrice;
	private String mCategoryId;
	/**
	 * Derived in onPostExecute as the total count divided by the page size, rounded up; onScroll
	 * stops paging when mNowPage reaches it.
	 */
	private int MAX_PAGE; // 页面的总数
	private boolean mCanGetMore = true; // 加载标记 默认情况为可以加载更多的
	private int mNowPage = 1; // 记录当前是第几页
	private LinearLayout mLoadingLayout; // 页尾的布局
	/**
	 * Set while a sort or page request is running so sort buttons ignore taps until a successful,
	 * failed or empty result clears it.
	 */
	private boolean mIsSorted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run first because it creates the views and mRequestBody, and filterResultShow
		// must run before loadingFilterData so the filters exist when the request parameters are
		// built.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.filter_resforhome);
		init();
		setListener();
		filterResultShow();
		loadingFilterData();
	}

	/**
	 * Runs before every fetch: it shows the filter button and puts the cached keyword in the
	 * title. A keyword longer than five characters such as "abcdefgh" becomes "abcde...", except
	 * in category 10008.
	 */
	private void isFilter() {
		mFilterButton.setVisibility(View.VISIBLE);
		mResforhomeDefaultSearch.setVisibility(View.GONE);
		mTitleKey = (String) contorller.getContext().getSearchforhomecache()
				.get("keywords");
		if (mTitleKey != null && !"".equals(mTitleKey)) {
			if (mTitleKey.length() > 5
					&& !"10008".equals(mCategoryId)) {
				mTitleKey = mTitleKey.substring(0, 5) + "...";
			}
			mResforhomeTitleKey.setText(mTitleKey);
		}
	}

	private void loadingFilterData() {

		// Only this path stores the task in the field; sort taps and retries run local tasks.
		task = new FilterDataTask();
		task.execute(mRequestBody);

	}

	/**
	 * Reads the filters passed in the "data" bundle; a missing brand or price clears the stored
	 * one. The category is the "categoryId" string, else the passed ClassificationItemBean's id; with
	 * neither, the previous value is kept.
	 */
	private void filterResultShow() {

		Bundle bundle = this.getIntent().getBundleExtra("data");
		if (bundle != null) {
			ShopBrands brand = (ShopBrands) bundle.getSerializable("brand");
			ShopPrices price = (ShopPrices) bundle.getSerializable("price");
			String categoryId = bundle.getString("categoryId");
			ClassificationItemBean classification = (ClassificationItemBean) bundle
					.getSerializable("ClassificationItemBean");
			if (categoryId == null && classification != null) {
				categoryId = classification.getCategoryId();
			}
			if (brand != null) {
				mFilterBrands = brand;
			} else {
				mFilterBrands = null;
			}
			if (price != null) {
				mFilterPrice = price;
			} else {
				mFilterPrice = null;
			}
			if (categoryId != null) {
				mCategoryId = categoryId;
			}

		}

	}

	public void setListener() {

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions without an item, such as the loading footer, give null and are ignored.
		GoodsFilterResponseBody goods = (GoodsFilterResponseBody) parent
				.getItemAtPosition(position);
		if (goods != null) {
			String goodsId = goods.getGoodsId();

			Intent goodsDetailsIntent = new Intent(
					FilterResforHomeActivity.this,
					MobileProductDetailActivity.class);
			goodsDetailsIntent.putExtra("goodsId", goodsId);
			startActivity(goodsDetailsIntent);
		}

	}

	public void onFilter(View v) {
		switch (v.getId()) {
		case R.id.filter_button:
			// The filter screen gets the current category so it can offer filters for it.
			Intent intent = new Intent(this, GoodFilterActivity.class);
			intent.putExtra("categoryId", mCategoryId);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void init() {
		mSortByPrice = (Button) findViewById(R.id.filter_resforhome_tools_price);
		mSortBySale = (Button) findViewById(R.id.filter_resforhome_tools_sale);
		mSortByTime = (Button) findViewById(R.id.filter_resforhome_tools_time);
		mListView = (ListView) findViewById(R.id.filter_resforhome_middle_list);
		mResforhomeDefaultSearch = (TextView) findViewById(R.id.filter_resforhome_title_txt);
		mGoodsService = new GoodsService();
		mFilterButton = (Button) findViewById(R.id.filter_button);
		mResforhomeTitleKey = (TextView) findViewById(R.id.filter_resforhome_title_txt_key);
		mFirstList = true;
		mFirstLoading = true;
		// The footer is added here, before any adapter is set on the list.
		setFooter();

		defaultRequestBody();
	}

	private void setFooter() {
		// 设置页尾
		mLoadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.footer_item, null);
		mListView.addFooterView(mLoadingLayout);
	}

	/**
	 * Each sort button restarts the list from page 1. It drops the adapter and footer and blocks
	 * scroll paging until the new result arrives. mFirstLoading and mFirstList are set so the
	 * result builds a fresh adapter behind a progress dialog. Taps are ignored while mIsSorted is
	 * set.
	 */
	public void onclick(View v) {

		switch (v.getId()) {
		case R.id.filter_resforhome_tools_price:
			if (!mIsSorted) {
				if (mFilterCategoryGoodsAdatper != null) {
					mFilterCategoryGoodsAdatper.removeItems();
					mFilterCategoryGoodsAdatper = null;
				}
				
				mFirstLoading = true;
				mFirstList = true;
				mCanGetMore = false;
				mNowPage = 1;
				if (mListView != null) {
					// The footer is dropped while the list is rebuilt; onPostExecute adds it back
					// when it creates the new adapter.
					if (mListView.getFooterViewsCount() > 0 && mLoadingLayout != null
							&& mListView.getFooterViewsCount() > 0
							&& mListView.getAdapter() != null) {
						mListView.removeFooterView(mLoadingLayout);
					}
				}
				mRequestBody
				.setOrderByName("price");
				mRequestBody.setStartIndex("1");
				// The price counter flips between 0 and 1: a tap at 0 sorts ascending and sets it
				// to 1, and the next tap sorts descending and resets it. The sale and time
				// counters flip on their own and keep their values when another button is used.
				if (i == 0) {
					mSortByPrice
							.setBackgroundResource(R.drawable.android_sort_left_pressed_u);
					mSortBySale
							.setBackgroundResource(R.drawable.android_sort_middle);
					mSortByTime
							.setBackgroundResource(R.drawable.android_sort_right);
					++i;
					mRequestBody.setOrder("asc");
				} else {
					mSortByPrice
							.setBackgroundResource(R.drawable.android_sort_left_pressed_d);
					mSortBySale
							.setBackgroundResource(R.drawable.android_sort_middle);
					mSortByTime
							.setBackgroundResource(R.drawable.android_sort_right);
					i = 0;
					mRequestBody.setOrder("desc");

				}
				FilterDataTask task = new FilterDataTask();
				task.execute(mRequestBody);
				// execute returns at once and onPostExecute runs later on this same UI thread, so
				// the status is not FINISHED here and the flag is set.
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					mIsSorted = true;
				}

			}

			break;

		case R.id.filter_resforhome_tools_sale:
			if (!mIsSorted) {
				if (mFilterCategoryGoodsAdatper != null) {
					mFilterCategoryGoodsAdatper.removeItems();
					mFilterCategoryGoodsAdatper = null;
				}
				
				mFirstLoading = true;
				mFirstList = true;
				mCanGetMore = false;
				mNowPage = 1;
				if (mListView.getFooterViewsCount() > 0
						&& mListView.getAdapter() != null) {
					mListView.removeFooterView(mLoadingLayout);
				}
				mRequestBody.setStartIndex("1");
				mRequestBody
						.setOrderByName("sale");
				if (j == 0) {
					mSortByPrice
							.setBackgroundResource(R.drawable.android_sort_left);
					mSortBySale
							.setBackgroundResource(R.drawable.android_sort_middle_pressed_u);
					mSortByTime
							.setBackgroundResource(R.drawable.android_sort_right);
					++j;
					mRequestBody.setOrder("asc");
				} else {
					mSortByPrice
							.setBackgroundResource(R.drawable.android_sort_left);
					mSortBySale
							.setBackgroundResource(R.drawable.android_sort_middle_pressed_d);
					mSortByTime
							.setBackgroundResource(R.drawable.android_sort_right);
					j = 0;
					mRequestBody.setOrder("desc");
				}
				FilterDataTask task = new FilterDataTask();
				task.execute(mRequestBody);
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					mIsSorted = true;
				}

			}
			break;

		case R.id.filter_resforhome_tools_time:

			if (!mIsSorted) {
				if (mFilterCategoryGoodsAdatper != null) {
					mFilterCategoryGoodsAdatper.removeItems();
					mFilterCategoryGoodsAdatper = null;
				}
				
				mFirstLoading = true;
				mFirstList = true;
				mCanGetMore = false;
				mNowPage = 1;
				Log.i("log", "mLoadingLayout : " + mLoadingLayout);
				if (mListView.getFooterViewsCount() > 0
						&& mListView.getAdapter() != null) {
					mListView.removeFooterView(mLoadingLayout);
				}
				mRequestBody.setStartIndex("1");
				mRequestBody
						.setOrderByName("time");
				if (k == 0) {
					mSortByPrice
							.setBackgroundResource(R.drawable.android_sort_left);
					mSortBySale
							.setBackgroundResource(R.drawable.android_sort_middle);
					mSortByTime
							.setBackgroundResource(R.drawable.android_sort_right_pressed_u);
					++k;
					mRequestBody.setOrder("asc");
				} else {
					mSortByPrice
							.setBackgroundResource(R.drawable.android_sort_left);
					mSortBySale
							.setBackgroundResource(R.drawable.android_sort_middle);
					mSortByTime
							.setBackgroundResource(R.drawable.android_sort_right_pressed_d);
					k = 0;
					mRequestBody.setOrder("desc");
				}
				FilterDataTask task = new FilterDataTask();
				task.execute(mRequestBody);
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					mIsSorted = true;
				}
			}
			break;
		default:
			break;
		}

	}

	private FilterDataTask task;

	private class FilterDataTask extends
			AsyncTask<GoodsFilterRequestBody, Void, List<GoodsFilterResponseBody>> {

		/**
		 * Holds the last fetched page.
		 */
		private List<GoodsFilterResponseBody> lists;

		@Override
		protected List<GoodsFilterResponseBody> doInBackground(
				GoodsFilterRequestBody... params) {
			// 数据加载完成之后，就直接提供给Adapter数据
			try {
				// The first item carries the total match count for the whole query. A missing or
				// empty count gives 0, and a non-numeric one throws, which is caught and yields
				// null.
				lists = getGoodsFilterResponse(params[0]);
				if (lists != null && lists.size() > 0) {
					String itemCount = lists.get(0).getItemCount();
					if (itemCount != null && !"".equals(itemCount)) {
						ITEMS_COUNT = Integer.parseInt(itemCount);
					} else {
						ITEMS_COUNT = 0;
					}
					return lists;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null stands for empty, absent and failed results alike.
			return null;
		}

		@Override
		protected void onPostExecute(List<GoodsFilterResponseBody> result) {

			// The progress dialog is only shown for a first list, so only then is it dismissed and
			// cleared.
			if (mFirstList) { // 说明是第一次显示
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mFirstList = false;
			}
			if (result != null) {
				// A non-null code on the first item marks an error response: the list is hidden,
				// the error text is shown and the sort buttons stop taking taps.
				if (result.get(0).getCode()!=null) {
					TextView tv = (TextView) findViewById(R.id.error_text);
					tv.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mSortByPrice.setClickable(false);
					mSortBySale.setClickable(false);
					mSortByTime.setClickable(false);
				} else {
					// A good result releases the sort lock and lets the sort buttons take taps
					// again.
					mIsSorted = false;
					mSortByPrice.setClickable(true);
					mSortBySale.setClickable(true);
					mSortByTime.setClickable(true);
					if ("10008".equals(mCategoryId)) {
						mResforhomeTitleKey.setText("\"" + "3G手机" + "\""
								+ "共" + ITEMS_COUNT + "条结果");
					} else {
						mResforhomeTitleKey.setText("\"" + mTitleKey + "\""
								+ "共" + ITEMS_COUNT + "条结果");
					}
					// A new adapter is built after a sort cleared the old one, or when the list is
					// empty. The footer is re-added first if an earlier step removed it.
					if (mFilterCategoryGoodsAdatper == null
							|| mListView.getCount() == 0) {
						if (mListView.getFooterViewsCount() == 0) {
							mListView.addFooterView(mLoadingLayout);
						}
						mFilterCategoryGoodsAdatper = new FilterCategoryGoodsAdatper(
								FilterResforHomeActivity.this, result, mListView);
						mListView.setAdapter(mFilterCategoryGoodsAdatper);
					}

					// On later pages, results are appended only while fewer items are shown than
					// the total.
					if (!mFirstLoading) { // 如果不是第一次加载
						if (mFilterCategoryGoodsAdatper.getCount() < ITEMS_COUNT) {
							mFilterCategoryGoodsAdatper.addItems(result);
						}
					}
					if (mListView.getFooterViewsCount() > 0
							&& mListView.getAdapter() != null && ITEMS_COUNT != 0) {
						// Once every item is shown, for example 45 of 45, the loading footer is
						// removed.
						if (mFilterCategoryGoodsAdatper.getCount() == ITEMS_COUNT) {
							mListView.removeFooterView(mLoadingLayout);
						}
					}
					// Ceiling division: 45 items with a page size of 20 give 45 % 20 = 5, so 45 /
					// 20 + 1 = 3 pages, while 40 items give exactly 2.
					MAX_PAGE = (ITEMS_COUNT % Integer.parseInt(MAX_NUM) == 0) ? ITEMS_COUNT
							/ Integer.parseInt(MAX_NUM)
							: ITEMS_COUNT / Integer.parseInt(MAX_NUM) + 1;
					// Lets onScroll request the next page.
					mCanGetMore = true;
				}

			} else {
				// A null result leaves the list unchanged and only releases the sort lock.
				mIsSorted = false;
			}
		}

		@Override
		protected void onPreExecute() {
			if (mFirstList) {
				onLoading();
			}
			isFilter();
		}
	}

	private void defaultRequestBody() {

		// Starts with the static defaults: default start index and page size, sorted by sales in
		// descending order.
		mRequestBody = new GoodsFilterRequestBody();
		mRequestBody.setStartIndex(START_INDEX);
		mRequestBody.setMaxNum(MAX_NUM);
		mRequestBody.setOrderByName(ORDER_BY_NAME);
		mRequestBody.setOrder(ORDER_DIREC);
	}

	// 商品接口返回的商品信息的对象
	private List<GoodsFilterResponseBody> getGoodsFilterResponse(
			GoodsFilterRequestBody requestBody) {
		// Unset brand, category or price filters are sent as null, and the parameter list is
		// passed empty.
		List<GoodsFilterResponseBody> responses = null;
		List<Parameter> parameters = new ArrayList<Parameter>();

		String startIndex = requestBody.getStartIndex();
		String maxNum = requestBody.getMaxNum();
		String orderByName = requestBody.getOrderByName();
		String orderDirec = requestBody.getOrder();
		String brandIds = null;
		String categoryIds = null;
		String beginEnv = null;
		if (mFilterBrands != null) {
			brandIds = mFilterBrands.getBrandId();
		}
		if (mCategoryId != null) {
			categoryIds = mCategoryId;
		}
		if (mFilterPrice != null) {
			beginEnv = mFilterPrice.getPriceIntervalId();
		}

		responses = mGoodsService.getGoodsInfoByCondition(startIndex, maxNum,
				orderByName, orderDirec, brandIds, categoryIds, beginEnv,
				parameters, this, new APIService.NetExceptionCallBack() {

					@Override
					public void netExceptionCallback(int flag) {
						// Only flag 1 triggers a retry; it goes through mHandler so the new task
						// starts on the UI thread.
						if (flag == 1) {
							mHandler.sendEmptyMessage(RETRY);
						}
					}
				});
		// An empty list is turned into null, so callers test for null alone.
		if (responses == null || responses.size() <= 0) {
			responses = null;
		}

		return responses;

	}

	/**
	 * Created while the activity is constructed, so it handles messages on the main looper, where
	 * AsyncTask.execute may be called.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == RETRY) {

				// Setting mFirstList brings the progress dialog back for the retried request,
				// which reuses the same page and sort.
				mFirstList = true;

				FilterDataTask task = new FilterDataTask();
				task.execute(mRequestBody);
			}

		}
	};

	/**
	 * Public fields that only onclick changes.
	 */
	public int i = 0, j = 0, k = 0; // 分别记录按价格、销量、时间排序时是升序还是降序

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void onLoading() {
		// Created only while mProgressDialog is null; onPostExecute clears it after the first
		// list, so a later sort or retry can show a new one.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
			mProgressDialog.show();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible. Paging also needs a finished previous load, a
		// non-zero total and pages left. For example, with MAX_PAGE 3 and mNowPage 1, it requests
		// start index "2". The start index carries the page number, not an item offset.
		if (firstVisibleItem + visibleItemCount == totalItemCount) { // 滚动到最后一行
			if (mCanGetMore && ITEMS_COUNT != 0) { // 满足加载更多的条件
				if (MAX_PAGE > mNowPage) { // 最大页数大于显示的页数的时候
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						mNowPage += 1;
						mCanGetMore = false; // 置标志位false, 防止加载过程中重复加载
						mFirstLoading = false; // 已不是第一次加载
						mFirstList = false;
						// mIsSorted blocks sort taps until this page's result arrives.
						mIsSorted = true;
						mRequestBody
								.setStartIndex(String.valueOf(mNowPage));
						loadingFilterData(); // 加载更多的数据
					}
				}
			}
		}
	}

	/**
	 * Required by OnScrollListener; all paging is driven from onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
