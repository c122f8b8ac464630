/*
 * Shows a paged, sortable list of goods for the keywords held in the controller's home-search
 * cache. Every fetch goes through a new GoodsLoadTask given this activity, and startIndex is
 * written into that cache before it. When paging, shopWithinBrandId and priceInterval are written
 * as well. Scrolling to the last row fetches the next page. Each sort button resets to page 1,
 * drops the current adapter and footer, picks a sortMode from 0 to 5 and reloads. The flags
 * canLoadMore and loadingInProgress keep a second fetch from starting while one runs; the static
 * helpers let outside code clear or set them, show the total and show a progress view.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.SerachGoods;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.text.DecimalFormat;
import java.util.List;

public class SearchResforHomeActivity116 extends MenuActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	
	Asynchronous resultAdapter = null;

	Button goodButton;

	Button timeButton;

	Button priceButton;

	TextView titleTextView;

	TextView keyTextView;
	
	TextView errorText;

	TextView countTextView;

	ListView listView;

	List<SerachGoods> goodsList;
	
	LinearLayout footerView;

	/**
	 * Two fixed decimals, so 12.5 formats as 12.50 and 3 as 3.00.
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	private ImageView priceArrow;

	private ImageView goodArrow;

	private ImageView timeArrow;

	/**
	 * 价格排序切换标志
	 */
	public int priceSortState = 0;

	/**
	 * 好评排序切换标志
	 */
	public int goodSortState = 0;

	/**
	 * 时间排序切换标志
	 */
	public int timeSortState = 0;
	
	/**
	 * 排序模式（0-5）
	 */
	int sortMode;

	private String keywords;
	
	private RelativeLayout priceBg;
	
	private RelativeLayout saleBg;

	private RelativeLayout timeBg;
	
	GoodsListAdapter goodsAdapter;
	
	Handler uiHandler = new UiHandler(this);

	boolean hasMore;

	/**
	 * Cleared before each page fetch so repeated scroll callbacks at the bottom cannot start a
	 * second one; enableLoadMore sets it back.
	 */
	boolean canLoadMore = true;
	
	/**
	 * 1-based page number, mirrored into the cache as the string startIndex and reset to 1 by
	 * every sort change.
	 */
	private int pageIndex = 1;
	
	/**
	 * Upper bound for pageIndex: onScroll fetches only while pageCount is greater than pageIndex.
	 */
	int pageCount;
	
	boolean firstLoad;
	
	boolean needsReload;
	
	/**
	 * Set while a sort-triggered fetch is outstanding; the sort buttons ignore clicks until
	 * resetLoading clears it.
	 */
	boolean loadingInProgress = false;

	/**
	 * Written to the cache as shopWithinBrandId before each next-page fetch.
	 */
	String shopBrandId;
	
	/**
	 * Written to the cache as priceInterval before each next-page fetch.
	 */
	String priceInterval;
	
	HiCDMAProgressBarView progressView ;
	
	/**
	 * Item total shown in the title as "(n)"; while it is 0, onScroll never fetches more.
	 */
	int totalCount = 0;
	
	
	private void loadGoods() {
		// A fresh task is built on every call, because one AsyncTask instance can be executed only
		// once.
		GoodsLoadTask goodsLoadTask = new GoodsLoadTask(this);
		goodsLoadTask.execute();
	}

	static void resetLoading(SearchResforHomeActivity116 activity) {
		activity.loadingInProgress = false;
	}

	static void showTotalCount(SearchResforHomeActivity116 activity) {
		// With totalCount 42 the count view reads (42).
		activity.countTextView.setText("(" + activity.totalCount + ")");
	}

	static void enableLoadMore(SearchResforHomeActivity116 activity) {
		activity.canLoadMore = true;
	}

	static void showProgress(SearchResforHomeActivity116 activity) {
		// Builds a new progress view on every call and replaces the reference to any earlier one.
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.resforhome);

		resultAdapter = new Asynchronous(this);
		priceButton = (Button) this
				.findViewById(R.id.resforhome_tools_price);
		goodButton = (Button) this
				.findViewById(R.id.resforhome_tools_good);
		timeButton = (Button) this
				.findViewById(R.id.resforhome_tools_time);

		this.priceArrow = (ImageView) this
				.findViewById(R.id.search_jianren_number_one);
		this.goodArrow = (ImageView) this
				.findViewById(R.id.search_jianren_number_two);
		this.timeArrow = (ImageView) this
				.findViewById(R.id.search_jianren_number_three);
		
		this.priceBg = (RelativeLayout)this.findViewById(R.id.search_price_bg);
		this.saleBg = (RelativeLayout)this.findViewById(R.id.search_sale_bg);
		this.timeBg = (RelativeLayout)this.findViewById(R.id.search_time_bg);

		listView = (ListView) this
				.findViewById(R.id.resforhome_middle_list);
		titleTextView = (TextView) this
				.findViewById(R.id.resforhome_title_txt);
		keyTextView = (TextView) this
				.findViewById(R.id.resforhome_title_txt_key);
		keyTextView.setTextSize(17);
		countTextView = (TextView) this
				.findViewById(R.id.resforhome_title_txt_num);
		errorText = (TextView)this.findViewById(R.id.error_text);
		// Default order is mode 3, the same mode that a second click on the good button selects.
		sortMode=3;
		firstLoad = true;
		ClientController.getController().getContext();
		// Each new screen starts from page 1 in the shared cache, matching the initial pageIndex.
		ClientController.getController().getContext().getSearchforhomecache().put("startIndex","1");

		footerView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.footer_item,null);
		// The footer is added before any adapter is set, which ListView on older Android versions
		// requires.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		if (ClientController.getController().getContext() != null) {
			ClientController.getController().getContext();
			keywords = (String) ClientController.getController().getContext().getSearchforhomecache().get("keywords");
		}
		// Keywords longer than five characters are cut, so "notebooks" shows as "noteb..." inside
		// quotes; a missing keyword prints as null between the quotes.
		if (keywords != null && keywords.length() > 5) {
			keywords = keywords.substring(0, 5) + "...";
		}
		keyTextView.setText("\"" + keywords + "\"");
		// The first page is fetched only when the list has no rows yet.
		if(listView.getCount()==0){
			needsReload = true;
			loadGoods();
		}
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onFilter(View view) {
		if (view.getId() == R.id.filter_button) {
			Intent broseIntent = new Intent(this, GoodFilterActivity.class);
			// The filter screen is told it was opened from home search and is given a fixed
			// category id.
			broseIntent.putExtra("origin", "homeSearchOrigin");
			broseIntent.putExtra("categoryId", "10001");
			this.startActivity(broseIntent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.
	 * AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row goes into the cache under selectsg, and sGoods2Goods is called with that
		// key; the Goods then read from the cache supplies the goodsId passed to the detail page.
		SerachGoods sg = (SerachGoods) goodsAdapter.getItem(position);
		if (sg != null) {
			ClientController.getController().getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("selectsg", sg);
			ClientController.getController().getService().sGoods2Goods("selectsg", "");
			Goods goods = null;
			ClientController.getController().getContext();
			goods = (Goods) ClientController.getController().getContext().getSearchforhomecache().get("");
			final Intent itemclicktoCart = new Intent(this,
					MobileProductDetailActivity.class);
			itemclicktoCart.putExtra("goodsId", goods.getGoodsId());
			this.startActivity(itemclicktoCart);
		}
	}

	/**
	 * 滚屏监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bottom is reached when the first visible index plus the visible count equals the
		// total, e.g. rows 15 to 19 visible out of 20.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Example: with pageCount 3 and pageIndex 1, page 2 is fetched with startIndex "2",
			// then page 3; at pageIndex 3 nothing more is requested.
			if (canLoadMore && (totalCount != 0) && (pageCount>pageIndex)) {
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					pageIndex++;
					// The flags change before the fetch starts, so scroll callbacks that arrive
					// during it are ignored.
					canLoadMore = false;
					firstLoad = false;
					needsReload = false;
					loadingInProgress = true;
					ClientController.getController().getContext();
					ClientController.getController().getContext().getSearchforhomecache().put("startIndex",
							new StringBuilder(String.valueOf(pageIndex))
									.toString());
					ClientController.getController().getContext();
					ClientController.getController().getContext().getSearchforhomecache().put("shopWithinBrandId",
							shopBrandId);
					ClientController.getController().getContext();
					ClientController.getController().getContext().getSearchforhomecache().put("priceInterval",
							priceInterval);
					this.loadGoods();
				} else {
					// If the last row is not actually on screen, further loading is switched off
					// until canLoadMore is turned back on.
					loadingInProgress = false;
					canLoadMore = false;

				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget
	 * .AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 点击事件处理
	 * 
	 * @param view
	 */
	public void onclick(View view) {
		// The three buttons share one pattern: ignore the click while a load runs, reset paging to
		// page 1, remove the footer, toggle that button's arrow between up and down and choose its
		// sortMode, then start a fetch.
		switch (view.getId()) {
		// 价格排序
		case R.id.resforhome_tools_price: {
			
			// Clicks during a running load are dropped, not queued.
			if (loadingInProgress)
				return;
			// The adapter is discarded only when it holds rows; an empty one stays.
			if (this.goodsAdapter != null && this.goodsAdapter.getCount() > 0) {
				this.goodsAdapter.clear();
				this.goodsAdapter = null;
			}
			this.firstLoad = true;
			this.needsReload = true;
			this.canLoadMore = false;
			this.pageIndex = 1;
			ClientController.getController().getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("startIndex",
							new StringBuilder(String.valueOf(pageIndex))
									.toString());


			// 判断是否还有页脚
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(footerView);
			}
			// Each button keeps its own toggle. Clicking price, then time, then price again shows
			// the down arrow and mode 1, because priceSortState was still 1.
			if (priceSortState == 0) {
				priceArrow
						.setImageResource(R.drawable.jiantou_up);
				priceArrow.setVisibility(View.VISIBLE);
				priceBg.setBackgroundResource(R.drawable.feilei_dianji);
				saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
				timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
				goodArrow.setVisibility(View.GONE);
				timeArrow.setVisibility(View.GONE);
				priceSortState = priceSortState + 1;
				this.sortMode=0;

			} else {
				priceArrow
						.setImageResource(R.drawable.jiantou_down);
				priceArrow.setVisibility(View.VISIBLE);
				priceBg.setBackgroundResource(R.drawable.feilei_dianji);
				saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
				timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
				goodArrow.setVisibility(View.GONE);
				timeArrow.setVisibility(View.GONE);
				priceSortState = 0;
				this.sortMode=1;
			}
			GoodsLoadTask goodsLoadTask = new GoodsLoadTask(this);
	    	goodsLoadTask.execute();
	    	
	    	// execute returns at once and the task's completion is posted back to this UI thread,
	    	// so the status cannot yet be FINISHED here and the load is marked as running.
	    	if(goodsLoadTask.getStatus()!=AsyncTask.Status.FINISHED){
	    		loadingInProgress = true;
	    	}

			break;
		}
		// 评论排序
		case R.id.resforhome_tools_good: {
			if (loadingInProgress)
				return;
			if (this.goodsAdapter != null && this.goodsAdapter.getCount() > 0) {
				this.goodsAdapter.clear();
				this.goodsAdapter = null;
			}
			this.firstLoad = true;
			this.needsReload = true;
			this.canLoadMore = false;
			this.pageIndex = 1;
			ClientController.getController().getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("startIndex",
					new StringBuilder(String.valueOf(pageIndex)).toString());

			
			// 判断是否还有页脚
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(footerView);
			}
			// Good sort: the up arrow selects mode 2, the down arrow mode 3.
			if (goodSortState == 0) {
				priceArrow.setVisibility(View.GONE);
				goodArrow
						.setImageResource(R.drawable.jiantou_up);
				goodArrow.setVisibility(View.VISIBLE);
				priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
				timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
				saleBg.setBackgroundResource(R.drawable.feilei_dianji);
				timeArrow.setVisibility(View.GONE);
				goodSortState = goodSortState + 1;
				this.sortMode=2;
			} else {
				priceArrow.setVisibility(View.GONE);
				goodArrow
						.setImageResource(R.drawable.jiantou_down);
				goodArrow.setVisibility(View.VISIBLE);
				priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
				timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
				saleBg.setBackgroundResource(R.drawable.feilei_dianji);
				timeArrow.setVisibility(View.GONE);
				goodSortState = 0;
				this.sortMode=3;
			}
			GoodsLoadTask goodsLoadTask = new GoodsLoadTask(this);
	    	goodsLoadTask.execute();
	    	
	    	if(goodsLoadTask.getStatus()!=AsyncTask.Status.FINISHED){
	    		loadingInProgress = true;
	    	}

			break;
		}
		// 时间排序
		case R.id.resforhome_tools_time: {
			if (loadingInProgress)
				return;
			if (this.goodsAdapter != null && this.goodsAdapter.getCount() > 0) {
				this.goodsAdapter.clear();
				this.goodsAdapter = null;
			}
			this.firstLoad = true;
			this.needsReload = true;
			this.canLoadMore = false;
			this.pageIndex = 1;
			ClientController.getController().getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("startIndex",
					new StringBuilder(String.valueOf(pageIndex)).toString());

			// Only the time button hides the error text and shows the list again before reloading.
			errorText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// 判断是否还有页脚
			if (listView.getFooterViewsCount() != 0) {
				listView.removeFooterView(footerView);
			}
			// Time sort: the up arrow selects mode 4, the down arrow mode 5.
			if (timeSortState == 0) {
				priceArrow.setVisibility(View.GONE);
				goodArrow.setVisibility(View.GONE);
				timeArrow
						.setImageResource(R.drawable.jiantou_up);
				timeArrow.setVisibility(View.VISIBLE);
				priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
				saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
				timeBg.setBackgroundResource(R.drawable.feilei_dianji);
				timeSortState = timeSortState + 1;
				this.sortMode=4;
			} else {
				priceArrow.setVisibility(View.GONE);
				goodArrow.setVisibility(View.GONE);
				timeArrow
						.setImageResource(R.drawable.jiantou_down);
				timeArrow.setVisibility(View.VISIBLE);
				priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
				saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
				timeBg.setBackgroundResource(R.drawable.feilei_dianji);

				timeSortState = 0;
				this.sortMode=5;
			}
			GoodsLoadTask goodsLoadTask = new GoodsLoadTask(this);
	    	goodsLoadTask.execute();
	    	
	    	if(goodsLoadTask.getStatus()!=AsyncTask.Status.FINISHED){
	    		loadingInProgress = true;
	    	}

			break;
		}
		default:
			break;
		}
	}


}
