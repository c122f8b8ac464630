/*
 * Shows paged search results for a keyword kept in the controller's shared search cache, with
 * three two-state sort buttons. Every load runs ThumbDataTask: doInBackground writes sortId into
 * the cache, calls the service's searchforhome and reads the list back from the cache key "res";
 * onPostExecute builds or extends MenuImgeAdapter and updates the count title and the footer. The
 * search gets its page, sort and filter values only through cache entries ("startIndex", "sortId",
 * "shopWithinBrandId", "priceInterval"), so these must be put before a task starts. Scrolling to
 * the list end loads the next page; a sort tap reloads from page 1. A network failure flag of 1
 * posts RETRY to mHandler, which starts the task again.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.SerachGoods;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.utils.Md5Util;

import java.text.DecimalFormat;
import java.util.List;

/***********************************************************
 * @Description : 关键字查找
 ***********************************************************/
public class SearchResforHomeActivity extends MenuActivity implements
		AdapterView.OnItemClickListener ,AbsListView.OnScrollListener{

	private static final String TAG = "SearchResforHomeActivity";
	private ListView mListView;
	private TextView mResforhomeTitleKey;
	private TextView mResforhomeTitleNum;
	private TextView mResforhomeDefaultSearch;
	private Button price;
	private Button good;
	private Button time;
	private String key;
	/**
	 * i, j and k each flip between 0 and 1 on taps of their button and pick that button's sortId:
	 * price 0 then 1, good 2 then 3, time 4 then 5.
	 */
	public int i=0;
	public int j=0;
	public int k=0;
	private List<SerachGoods> res;
	private MenuImgeAdapter mMenuAdapter;
	private ProgressDialog mProgressDialog;
	private LinearLayout mLoadingLayout;
	private TextView errorTextView;
	private int sortId;
	/**
	 * When true, onPostExecute replaces the adapter with a new one over res and onPreExecute shows
	 * the progress dialog; onScroll clears it so later pages are appended instead.
	 */
	private boolean mFirstList;
	/**
	 * Also makes onPreExecute show the dialog; it is cleared only when onPostExecute dismisses a
	 * dialog that is showing.
	 */
	private boolean mRetryLoading;
	private static final int RETRY = 0x47;
	/**
	 * When true, onPostExecute does not append the result, because the new adapter already wraps
	 * that list.
	 */
	private boolean FIRSTLOADING;
	DecimalFormat decimalFormat = new DecimalFormat("0.00");

	/**
	 * The handler is built on the main thread, so a retry signalled from the worker thread in
	 * doInBackground starts the new task on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == RETRY) {
				mRetryLoading = true;
				ThumbDataTask mLoadingTask = new ThumbDataTask();
				mLoadingTask.execute();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resforhome);

		init();
		setListener();

		if (contorller.getContext() != null) {
			// If the context is null, key stays null and the title reads "null" in quotes.
			key = (String) contorller.getContext().getSearchforhomecache().get("keywords");
		}
		// Long keywords are cut to five characters, e.g. "abcdefgh" becomes "abcde...".
		if(key!=null &&key.length()>5){
			key = key.substring(0, 5)+"...";
		}
		mResforhomeTitleKey.setText("\""+key+"\"");  //显示关键字
		
		// On a fresh activity no adapter has been set yet, so the first page loads here.
		if (mListView.getCount() == 0) {
			FIRSTLOADING = true;
			loadingThumb();
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * 监听
	 */
	private boolean mCanGetMore = true;
	/**
	 * mCanGetMore (above) gates onScroll and is false while a load runs; mNowPage is the 1-based
	 * page written to "startIndex"; mIsSorted, while true, makes sort taps do nothing.
	 */
	private int mNowPage = 1;
	private boolean mIsSorted = false;
	public void setListener() {
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
	} 

	/**
	 * 侦听Item的事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem returns null past the list end, so a tap on the footer row does nothing.
		SerachGoods sg = (SerachGoods) mMenuAdapter.getItem(position);
		if (sg != null) {
			contorller.getContext().getSearchforhomecache().put("selectsg", sg);
			// The service gets the source key "selectsg" and the target key "g"; the next line
			// reads the Goods from "g" to pass its id to the detail screen.
			contorller.getService().sGoods2Goods("selectsg", "g");
			Goods g = (Goods) contorller.getContext().getSearchforhomecache().get("g");
			Intent it1 = new Intent(SearchResforHomeActivity.this, MobileProductDetailActivity.class);
			it1.putExtra("goodsId", g.getGoodsId());
			startActivity(it1);
		}

	}

	/**
	 * 绑定缩略图
	 */
	private void loadingThumb() {
		ThumbDataTask mLoadingTask = new ThumbDataTask();
		mLoadingTask.execute();
	}

	private void init() {
		price = (Button) findViewById(R.id.resforhome_tools_price);
		good = (Button) findViewById(R.id.resforhome_tools_good);
		time = (Button) findViewById(R.id.resforhome_tools_time);
		mListView = (ListView) findViewById(R.id.resforhome_middle_list);
		mResforhomeDefaultSearch=(TextView) findViewById(R.id.resforhome_title_txt);
		mResforhomeTitleKey=(TextView) findViewById(R.id.resforhome_title_txt_key);
		mResforhomeTitleKey.setTextSize(17);
		mResforhomeTitleNum=(TextView) findViewById(R.id.resforhome_title_txt_num);
		errorTextView = (TextView) findViewById(R.id.error_text);
		
		// Starts on the good button's second value; since j is 0, the first good tap picks 2.
		sortId=3;
		mFirstList = true;
		// "startIndex" holds the page number as a string, not an item offset.
		contorller.getContext().getSearchforhomecache().put("startIndex", "1");
		setFooter();
	}
	private void setFooter(){
		// The footer is the "loading more" row; onPostExecute adds or removes it depending on how
		// many items are loaded.
		mLoadingLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.footer_item, null);
		mListView.addFooterView(mLoadingLayout);
	}
	
	private void setTitles() {  
		// ITEMS_COUNT is the total reported by the server, not the number of rows loaded so far.
		mResforhomeTitleNum.setText("(" + ITEMS_COUNT + ")");
	}

	

	/**
	 * Each branch clears the adapter, resets to page 1, drops the footer, flips its toggle to pick
	 * sortId and starts a task; mIsSorted blocks further taps until a successful onPostExecute
	 * clears it.
	 */
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.resforhome_tools_price:
			if (!mIsSorted) {

				if (mMenuAdapter != null && mMenuAdapter.getCount() > 0) {
					// The adapter wraps the list read from the cache key "res", so this also
					// empties that cached list.
					mMenuAdapter.removeItems();
					mMenuAdapter = null;
				}
				mFirstList = true;
				FIRSTLOADING = true;
				// Keeps onScroll from starting a page load while this reload runs.
				mCanGetMore = false;
				mNowPage = 1;
				contorller.getContext().getSearchforhomecache().put("startIndex", mNowPage+"");
				if (mListView.getFooterViewsCount() != 0) mListView.removeFooterView(mLoadingLayout);

				if(i==0){
					price.setBackgroundResource(R.drawable.android_sort_left_pressed_u);
					good.setBackgroundResource(R.drawable.android_sort_middle);
					time.setBackgroundResource(R.drawable.android_sort_right);
					i++;
					sortId=0;
				}
				else {
					price.setBackgroundResource(R.drawable.android_sort_left_pressed_d);
					good.setBackgroundResource(R.drawable.android_sort_middle);
					time.setBackgroundResource(R.drawable.android_sort_right);
					i=0;
					sortId=1;
				}

				ThumbDataTask task =new ThumbDataTask();
				task.execute();
				// execute returns before onPostExecute can run on this thread, so the status here
				// is never FINISHED and mIsSorted is always set.
				if(task.getStatus() != AsyncTask.Status.FINISHED)
				mIsSorted = true;
			}
			break;
		case R.id.resforhome_tools_good:
			if (!mIsSorted) {
				if (mMenuAdapter != null && mMenuAdapter.getCount() > 0) {
					mMenuAdapter.removeItems();
					mMenuAdapter = null;
				}
				mFirstList = true;
				FIRSTLOADING = true;
				mCanGetMore = false;
				mNowPage = 1;
				contorller.getContext().getSearchforhomecache().put("startIndex", mNowPage+"");
				if (mListView.getFooterViewsCount() != 0) mListView.removeFooterView(mLoadingLayout);
				
				if(j==0){
					price.setBackgroundResource(R.drawable.android_sort_left);
					good.setBackgroundResource(R.drawable.android_sort_middle_pressed_u);
					time.setBackgroundResource(R.drawable.android_sort_right);
					j++;
					sortId=2;
				}
				else {
					price.setBackgroundResource(R.drawable.android_sort_left);
					good.setBackgroundResource(R.drawable.android_sort_middle_pressed_d);
					time.setBackgroundResource(R.drawable.android_sort_right);
					j=0;
					sortId=3;
				}

				ThumbDataTask task =new ThumbDataTask();
				task.execute();
				if(task.getStatus() != AsyncTask.Status.FINISHED)
				mIsSorted = true;
				
				
			}
			break;
		case R.id.resforhome_tools_time:
			if (!mIsSorted) {
				if (mMenuAdapter != null && mMenuAdapter.getCount() > 0) {
					mMenuAdapter.removeItems();
					mMenuAdapter = null;
				}
				mFirstList = true;
				FIRSTLOADING = true;
				mCanGetMore = false;
				mNowPage = 1;
				contorller.getContext().getSearchforhomecache().put("startIndex", mNowPage+"");
				// Only this branch restores the list and hides the error text before reloading;
				// the other two leave that to onPostExecute.
				errorTextView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				
				if (mListView.getFooterViewsCount() != 0) mListView.removeFooterView(mLoadingLayout);

				if(k==0){
					price.setBackgroundResource(R.drawable.android_sort_left);
					good.setBackgroundResource(R.drawable.android_sort_middle);
					time.setBackgroundResource(R.drawable.android_sort_right_pressed_u);
					k++;
					sortId=4;
				}
				else {
					price.setBackgroundResource(R.drawable.android_sort_left);
					good.setBackgroundResource(R.drawable.android_sort_middle);
					time.setBackgroundResource(R.drawable.android_sort_right_pressed_d);
					k=0;
					sortId=5;
				}

				ThumbDataTask task =new ThumbDataTask();
				task.execute();

				if(task.getStatus() != AsyncTask.Status.FINISHED)
				mIsSorted = true;
			}
		default:
			break;
		}
	}

	public void onFilter(View view) {
		if (view.getId() == R.id.filter_button) {
			Intent intent = new Intent(SearchResforHomeActivity.this, GoodFilterActivity.class);
			intent.putExtra("origin", "homeSearchOrigin");
			intent.putExtra("categoryId", "10001");
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Adapter
	 * 
	 */
	class MenuImgeAdapter extends BaseAdapter {
		/**
		 * Overwritten on every getView call; each call uses it only while that call runs.
		 */
		private Holder holder;
		/**
		 * This is the caller's list itself, so addItems and removeItems change it in place.
		 */
		List<SerachGoods> items;

		public MenuImgeAdapter(Context context, List<SerachGoods> items) {
			this.items = items;
		}

		public void addItems(List<SerachGoods> list) {
			items.addAll(list);
			notifyDataSetChanged();
		}

		public void removeItems() {
			items.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// The footer position equals items.size(), which yields null here instead of an
			// exception.
			return position < items.size() ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view's tag replaces this new holder, and every field is looked up again
			// below in both cases.
			holder = new Holder();

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.search_resforhome_list, null);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final Asynchronous asy = new Asynchronous(SearchResforHomeActivity.this);

			holder.thumb = (ImageView) convertView
					.findViewById(R.id.search_resforhome_goodsthumb);
			holder.name = (TextView) convertView
					.findViewById(R.id.search_resforhome_goodslongname);
			holder.market = (TextView) convertView
					.findViewById(R.id.search_resforhome_marketprice);
			holder.price = (TextView) convertView
					.findViewById(R.id.search_resforhome_shopPrice);
			holder.gifts = (TextView) convertView
					.findViewById(R.id.search_resforhome_goodsgifts);

			SerachGoods searchGoods = items.get(position);

			if (searchGoods != null) {
				// A row without goodsId is a message row: only its long name is shown, indented
				// and ending in "!".
				if (searchGoods.getGoodsId() == null) {
					holder.thumb.setVisibility(View.GONE);
					holder.price.setVisibility(View.GONE);
					holder.market.setVisibility(View.GONE);
					holder.name.setText("      "+searchGoods.getGoodsNameLong()+"!");
					holder.name.setTextSize(17);
					holder.gifts.setText("");
				}else{
					if (searchGoods.getGoodsNameLong() != null
							&& searchGoods.getGoodsNameLong().trim().length() > 0) {
						holder.name.setText(searchGoods.getGoodsNameLong());
					}else{
						holder.name.setText(searchGoods.getGoodsName());
					}
					String shopPriceStr = searchGoods.getShopPrice();
					if (shopPriceStr == null || "".equals(shopPriceStr)) {
						shopPriceStr = "0.00";
					}
					// Prices with a decimal point are reformatted to two places, e.g. "12.5" shows
					// as "12.50"; "12" is shown as given; a missing price shows as "0.00".
					if (shopPriceStr.contains(".") ) {
						float shopPrice = Float.parseFloat(shopPriceStr);
						holder.price.setText(decimalFormat.format(shopPrice));
					}else{
						holder.price.setText(shopPriceStr);
					}


					String marketPriceStr = searchGoods.getMarketPrice();
					if (marketPriceStr == null || "".equals(marketPriceStr)) {
						marketPriceStr = "0.00";
					}
					if (marketPriceStr.contains(".") ) {
						float marketPrice = Float.parseFloat(marketPriceStr);
						holder.market.setText("￥"
								+ decimalFormat.format(marketPrice));
					}else{
						holder.market.setText("￥" + marketPriceStr);
					}
					// setFlags replaces the paint's other flags with strike-through alone.
					holder.market.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);

					if (searchGoods.getGiftInfo() != null
							&& searchGoods.getGiftInfo().trim().length() > 0) {
						holder.gifts.setText("送："
								+ searchGoods.getGiftInfo());
					}else{
						holder.gifts.setText("");
					}

					// Tagging the view with its URL lets the load callback find the row still
					// showing that URL; a view recycled to another item carries a new tag and is
					// not matched.
					holder.thumb.setTag(searchGoods.getGoodsThumb());
					// The disk cache file is Asynchronous.FILEPATH plus the MD5 of the URL plus
					// ".image"; if decoding fails, the default image shows and the image is
					// fetched asynchronously.
					final String goodsURL = Md5Util.md5(searchGoods.getGoodsThumb());
					Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH+goodsURL+".image");  
					if(cachedImage==null){
						holder.thumb.setImageResource(R.drawable.product_thum_default);
						asy.loadBitmap(searchGoods.getGoodsThumb(),goodsURL, new Asynchronous.ImageCb() {  
							@Override
							public void imagecb(Bitmap obj, String imageUrl) {
								//防止列表图片加载串位
								ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageUrl);  
								if (imageViewByTag != null) {  
									imageViewByTag.setImageBitmap(obj);  
								}
							}
						});
					}else{
						holder.thumb.setImageBitmap(cachedImage);
					}						
				}
			}
			ItemBackgroud mItemBackgroud = new ItemBackgroud();
			// Backgrounds alternate by position: 0 gets list_odd_row, 1 gets list_even_row, 2 gets
			// list_odd_row again.
			int colorPos = position % mItemBackgroud.itembacks.length;
			convertView.setBackgroundDrawable(getResources().getDrawable(
					mItemBackgroud.itembacks[colorPos]));
			return convertView;
		}

		private class Holder {
			public ImageView thumb;
			private TextView name;
			private TextView market;
			private TextView price;
			private TextView gifts;
		}
	}

	private final class ItemBackgroud {
		public int[] itembacks = { R.drawable.list_odd_row,
				R.drawable.list_even_row };
	}

	/**
	 * 缩略图搜索 异步
	 */
	private class ThumbDataTask extends
			AsyncTask<Void, Void, List<SerachGoods>> {

		@Override
		protected void onProgressUpdate(Void... values) {
		}
		
		 
		@Override
		protected List<SerachGoods> doInBackground(Void... params) {
			
			contorller.getContext().getSearchforhomecache().put("sortId", sortId);
			// This call blocks the worker thread; sort, page and filter values reach it only
			// through the cache, and the list is read from "res" after it returns.
			contorller.getService().searchforhome(SearchResforHomeActivity.this,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							// Flag 1 sets mRetryLoading and goes through mHandler so the new task
							// starts on the main thread.
							if (1 == flag) {
								mRetryLoading =true;
								mHandler.sendEmptyMessage(RETRY);
							}
						}
					});
			res = (List<SerachGoods>) contorller.getContext()
					.getSearchforhomecache().get("res");
			
			List<SerachGoods> goodsList = null;
			if (res != null&&res.size() > 0) {
				// The total comes from the first element; a null item count leaves goodsList null,
				// which onPostExecute shows as the error view.
				String itemCount =  res.get(0).getItemCount();
				if (itemCount != null) {
					ITEMS_COUNT =	Integer.parseInt(itemCount); 
					// A first element without goodsId is a message row, so the result count stored
					// is 0.
					if (res.get(0).getGoodsId() == null) {
						contorller.getContext().getSearchforhomecache()
						.put("resultnum", 0);
					} else {
						contorller.getContext().getSearchforhomecache()
						.put("resultnum", ITEMS_COUNT);
					}
					goodsList = res;
				}
			}
			return goodsList;
		}

		@Override
		protected void onPostExecute(List<SerachGoods> result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mRetryLoading = false;
			}
			
			// A non-null code on the first element or a null result selects the error view and
			// disables the sort buttons.
			if (result != null && result.get(0).getCode() == null) {
				errorTextView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				
				mIsSorted = false;
				price.setClickable(true);
				good.setClickable(true);
				time.setClickable(true);
				setTitles();
				if (mFirstList) {
					// The footer is added when the first page is short of the total, e.g. 5 loaded
					// of 12.
					if (mListView.getFooterViewsCount() == 0 && result.size() < ITEMS_COUNT) {
						mListView.addFooterView(mLoadingLayout);
					}

					// Wraps res, the cached list this task read, which is the same list as result.
					mMenuAdapter = new MenuImgeAdapter(
							SearchResforHomeActivity.this, res);
					mListView.setAdapter(mMenuAdapter);
					if(mMenuAdapter.getCount()==ITEMS_COUNT){
						mListView.removeFooterView(mLoadingLayout);
					}
				}
				// The empty statement means nothing is appended on a first load, when the total is
				// 0, or when there is no adapter; otherwise a later page is appended while the
				// adapter is short of the total.
				if (FIRSTLOADING || ITEMS_COUNT == 0||mMenuAdapter==null );
				else
				{
				if(mMenuAdapter.getCount()<ITEMS_COUNT)
					mMenuAdapter.addItems(result);
				}
				
				if (mListView.getFooterViewsCount() != 0) {
					// Once every item is loaded, the footer is removed so no further load is
					// offered.
					if (mMenuAdapter.getCount() == ITEMS_COUNT) {
						mListView.removeFooterView(mLoadingLayout);
						mIsSorted = false;
					}
				}
				
				// Pages hold 5 items: 12 items give 3 pages, 10 give 2.
				MAX_PAGE = ITEMS_COUNT % 5 == 0 ? ITEMS_COUNT/5 : ITEMS_COUNT /5 +1;
			} else {
				errorTextView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				String key = (String) contorller.getContext().getSearchforhomecache().get("keywords");
				if(key!=null &&key.length()>5){
					key = key.substring(0, 5)+"...";
				}
				mResforhomeTitleKey.setText("\""+key+"\"");
				mResforhomeDefaultSearch.setVisibility(View.VISIBLE);
				mResforhomeTitleNum.setText("(0)");

				price.setClickable(false);
				good.setClickable(false);
				time.setClickable(false);
			}
			// Set after success and after error, so onScroll can load again.
			mCanGetMore = true;
			
			// The filter values are kept in fields because onScroll writes them back into the
			// cache before each page load.
			shopWithinBrandId = (String) contorller.getContext().getSearchforhomecache().get("shopWithinBrandId");
			priceInterval = (String) contorller.getContext().getSearchforhomecache().get("priceInterval");
		}

		@Override
		protected void onPreExecute() {
			String key = (String) contorller.getContext().getSearchforhomecache().get("keywords");
			if(key!=null &&key.length()>5){
				// As in onCreate, a missing "keywords" entry is tolerated and shows as "null".
				key = key.substring(0, 5)+"...";
			}
			mResforhomeTitleKey.setText("\""+key+"\"");
			mResforhomeTitleNum.setText("");
			// Page loads from onScroll show no dialog unless they are retries.
			if (mFirstList||mRetryLoading) {
				onLoading();
			}
		}
	}

	private int ITEMS_COUNT = 0;

	private void onLoading() {

		// show already displays the dialog; setCancelable lets the back key dismiss it without
		// stopping the task.
		mProgressDialog = ProgressDialog.show(SearchResforHomeActivity.this,
				null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
    private int MAX_PAGE;
    private String priceInterval;
	private String shopWithinBrandId;
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if (firstVisibleItem + visibleItemCount == totalItemCount ) {
			// Stops while a load runs, when nothing was found, or on the last page, e.g. MAX_PAGE
			// 3 and mNowPage 3.
			if( !mCanGetMore || ITEMS_COUNT ==0 ||  MAX_PAGE<=mNowPage) return;
			// The last visible position must be the last row, footer included, before the next
			// page is requested.
			if(view.getLastVisiblePosition()== view.getCount()-1){
				mNowPage++;
				mCanGetMore = false;
				mFirstList = false;
				FIRSTLOADING = false;
				// Blocks sort taps while the page load runs; onPostExecute clears it on success.
				mIsSorted = true;
				contorller.getContext().getSearchforhomecache().put("startIndex", mNowPage+"");
				contorller.getContext().getSearchforhomecache().put("shopWithinBrandId",shopWithinBrandId);
				contorller.getContext().getSearchforhomecache().put("priceInterval",priceInterval);
				loadingThumb();
			} else {
				// Without a load, mCanGetMore stays false until some later task completes.
				mIsSorted = false;
				mCanGetMore = false;
			}
		}	

	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
