/*
 * Lists zero-price phone packages for one region and loads them ten at a time as the user scrolls.
 * onCreate reads the region from the launching intent, defaulting to Beijing when no city was
 * passed, and request starts a ZeroAsyncTask for the current pageNo. The task stores its result in
 * the shared simcardSimcardList field. onPostExecute builds the adapter from the first page and
 * appends later pages, using the server's total (ITEMS_COUNT) to compute MAX_PAGE and to remove
 * the loading footer. onScroll advances pageNo and calls request again, and tapping a row opens
 * the package detail screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.AdInfo;
import com.bravavik.mobile.client.domain.SimcardSimcardList;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

// 0元购 zeroactivity

public class ZeroActivity extends MenuActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private TextView placename;
	private Button otherPlaceBut;

	private ZeroGoodsListAdp zeroGoodsListAdp;
	private ListView zeroGoodsList;
	private String deplementCode;
	private List<SimcardSimcardList> simcardSimcardList;

	private SimcardSimcardList ssl;
	private static String MAX_NUM = "10";
	private int pageNo = 1;

	private int notification_id;
	private String citys;
	private String province;
	/**
	 * deplementCode is the raw intent extra used for fetching, while departmentCode is what item
	 * clicks forward and falls back to the Beijing code when no city was given.
	 */
	private String departmentCode;

	private int tag;

	/**
	 * Static, so it is shared by every instance of this activity; each fetch overwrites it with
	 * the first item's itemCount.
	 */
	private static int ITEMS_COUNT = 0;
	private int MAX_PAGE;
	/**
	 * Cleared when onScroll starts a load and set back to true in onPostExecute, so repeated
	 * scroll callbacks cannot start overlapping fetches.
	 */
	private boolean mCanGetMore = true;
	/**
	 * True until the first task finishes; only then is the progress dialog shown and dismissed.
	 */
	private boolean mFirstList = true;
	private static boolean FIRSTLOADING;
	private LinearLayout mLoadingLayout;
	private List<AdInfo> adlist;
	private Asynchronous asyn;
	private ProgressDialog mProgressDialog;
	private Intent zeroAIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero);
		init();
		setOnClick();
		request();
	}

	private void request() {
		// Tag "0" fetches with the fixed Beijing code and tag "1" uses deplementCode from the
		// intent.
		if (citys == null) {
			startAsy("0"); // 进入北京页面，初始获取数据
		} else {
			startAsy("1"); // 进入其他省市页面，获取数据
		}

	}

	private List<SimcardSimcardList> getSimcardSimcardList(String pageNo,
			String maxNum, String deplementCode) {

		List<Parameter> parameters = new ArrayList<Parameter>();

		// The result also lands in the shared field, which onPostExecute reads because
		// doInBackground returns null.
		simcardSimcardList = new SimcardService().getSimcardSimcardList(pageNo, maxNum,
				deplementCode, parameters, this,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						// On a network failure the dialog is dismissed so the screen is not left
						// blocked; flag 1 starts a new task for the same pageNo.
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						if (flag == 1) {
							request();
						}
					}
				});
		if (simcardSimcardList != null && simcardSimcardList.size() > 0) {

			return simcardSimcardList;
		} else {

			return simcardSimcardList;
		}

	}

	private void init() {
		zeroAIntent = getIntent();
		notification_id = zeroAIntent.getIntExtra("notification_id", 0);
		// The id defaults to 0 when the extra is absent.
		GetConfig.cancelNotif(this, notification_id);
		citys = zeroAIntent.getStringExtra("citys");
		province = zeroAIntent.getStringExtra("province");
		deplementCode = zeroAIntent.getStringExtra("deplementCode");
		tag = zeroAIntent.getIntExtra("tag", 0);
		placename = (TextView) findViewById(R.id.placename);
		otherPlaceBut = (Button) findViewById(R.id.otherplace);
		zeroGoodsList = (ListView) findViewById(R.id.Middle_ListView);
		zeroGoodsList.setOnScrollListener(this);

		if (citys == null) {
			setDate("北京", "北京市");
			departmentCode = "002001001";
		} else {
			setDate(province, citys);
			departmentCode = deplementCode;
		}
		// The footer is only inflated here; onPostExecute adds it before the first setAdapter.
		setFooter();
		// Both overall-cache entries are reset to null each time this screen opens.
		contorller.getContext().getOverallcache().put("tuanFlag", null);
		contorller.getContext().getOverallcache().put("tuanSimcard", null);

	}

	private void setDate(String province, String citys) {
		placename.setText(new StringBuilder(String.valueOf(province)).append(
				" ").append(citys).toString());
	}

	private void setOnClick() {
		otherPlaceBut.setOnClickListener(this);
		
		zeroGoodsList.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only otherPlaceBut registers this listener, so any click here opens the region picker.
		Intent it1 = new Intent(this, Other_placeActivity.class);
		startActivity(it1);
	}

	class ZeroAsyncTask extends AsyncTask<String, String, List<SimcardSimcardList>> {
		private String tag;

		@Override
		protected List<SimcardSimcardList> doInBackground(String... params) {
			tag = params[0];
			// The page size is the literal "10", which matches MAX_NUM, the value MAX_PAGE is
			// computed from.
			if (tag.equals("0")) {
				// 如果进入这个页面是北京
				simcardSimcardList = getSimcardSimcardList(new StringBuilder(
						String.valueOf(pageNo)).toString(), "10", "002001001");
			} else if (tag.equals("1")) {
				// 如果进入这个页面是其他省市
				simcardSimcardList = getSimcardSimcardList(new StringBuilder(
						String.valueOf(pageNo)).toString(), "10", deplementCode);
			}

			if (simcardSimcardList != null) {
				try {
					// The first item's itemCount is the total across all pages; null counts as 0,
					// and an unparsable value leaves the previous ITEMS_COUNT in place.
					String itemCountStr = simcardSimcardList.get(0)
							.getItemCount();
					if (itemCountStr == null) {
						itemCountStr = "0";
					}
					ITEMS_COUNT = Integer.parseInt(itemCountStr);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<SimcardSimcardList> result) {
			if (mFirstList) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mFirstList = false;
			}
			if (simcardSimcardList != null) {

				// First page: the footer is added before setAdapter. If the first item carries a
				// msg, no adapter is created and the list stays empty.
				if (zeroGoodsListAdp == null
						&& zeroGoodsList.getCount() == 0) {

					if (zeroGoodsList.getFooterViewsCount() == 0) {
						zeroGoodsList.addFooterView(mLoadingLayout);
					}

					if (simcardSimcardList.get(0).getMsg() == null) {

						zeroGoodsListAdp = new ZeroGoodsListAdp(
								ZeroActivity.this, 0, simcardSimcardList);

						zeroGoodsList.setAdapter(zeroGoodsListAdp);
					}

				} else {
					// Later pages are appended only while fewer rows than the total are shown;
					// with a total of 25 and 20 shown, page 3 adds 5 rows, reaching 25 and
					// removing the footer.
					if (zeroGoodsListAdp.getCount() < ITEMS_COUNT) {
						zeroGoodsListAdp.addItems(simcardSimcardList);
						zeroGoodsListAdp.notifyDataSetChanged();
					}
					if (zeroGoodsList.getFooterViewsCount() != 0
							&& zeroGoodsListAdp.getCount() == ITEMS_COUNT) {
						zeroGoodsList.removeFooterView(mLoadingLayout);

					}

				}
				if (ITEMS_COUNT != 0 && zeroGoodsListAdp != null
						&& zeroGoodsListAdp.getCount() == ITEMS_COUNT) {
					zeroGoodsList.removeFooterView(mLoadingLayout);
				}
				// MAX_PAGE is the ceiling of ITEMS_COUNT / 10. For 25, 25 % 10 = 5 is nonzero, so
				// the result is 25 / 10 + 1 = 3. For 30, the result is exactly 3.
				MAX_PAGE = ITEMS_COUNT % Integer.parseInt(MAX_NUM) == 0 ? (ITEMS_COUNT / Integer
						.parseInt(MAX_NUM))
						: (ITEMS_COUNT / Integer.parseInt(MAX_NUM) + 1);

				// This re-enables scroll loading once a page has been handled.
				mCanGetMore = true;
			}
		}

		@Override
		protected void onPreExecute() {
			// A blocking dialog appears only for the first page; later pages show the list footer
			// instead.
			if(mFirstList){
				onLoading();
			}
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}

	public void startAsy(String tag) {
		ZeroAsyncTask zeroAsync = new ZeroAsyncTask();
		zeroAsync.execute(tag);
	}

	class ZeroGoodsListAdp extends ArrayAdapter<SimcardSimcardList> {

		private ViewHolder vh;

		/**
		 * The adapter keeps the list it was built with; addItems appends into it, and later
		 * replacement of the activity field does not affect it.
		 */
		List<SimcardSimcardList> simcardSimcardList;
		/** 列表项背景颜色 */
		private ItemBackgroud mItemBackgroud;

		public void addItems(List<SimcardSimcardList> list) {
			simcardSimcardList.addAll(list);
			this.notifyDataSetChanged();

		}

		public int getCount() {
			return simcardSimcardList.size();
		}

		public ZeroGoodsListAdp(Context context, int textViewResourceId,
				List<SimcardSimcardList> simcardSimcardList) {
			super(context, textViewResourceId, simcardSimcardList);
			this.simcardSimcardList = simcardSimcardList;
			mItemBackgroud = new ItemBackgroud();
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			asyn = new Asynchronous();
			// A fresh view stores this new holder as its tag, and a recycled view reuses its
			// stored holder. In both cases the child views are looked up again.
			ViewHolder vh = new ViewHolder();
			if (convertView == null) {

				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.zero_middle_listview, null);
				convertView.setTag(vh);
			} else {

				vh = (ViewHolder) convertView.getTag();
			}
			vh.zeroListBack = (ImageView) convertView.findViewById(R.id.listback);
			vh.zeroGoodsIv = (ImageView) convertView.findViewById(R.id.mobile_pic);
			vh.zeroTerminalName = (TextView) convertView
					.findViewById(R.id.txtrow_1);
			vh.zeroNeedPayTv = (TextView) convertView
					.findViewById(R.id.txtrow_3_price);
			vh.zeroGivenMoneyTv = (TextView) convertView
					.findViewById(R.id.txtrow_4_price);
			// Rows alternate between two backgrounds; position 3 gives 3 % 2 = 1, so
			// list_even_row.
			int colorPos = position % mItemBackgroud.itembacks.length;
			convertView.setBackgroundDrawable(getResources().getDrawable(
					mItemBackgroud.itembacks[colorPos]));
			ssl = simcardSimcardList.get(position);

			 // The image URL tags this ImageView so the download callback can find it with
			 // findViewWithTag. If the row has been recycled to another URL, the lookup fails and
			 // no stale image is set.
			 vh.zeroGoodsIv.setTag(ssl.getGoodsMiddleImg());
			
			 // The disk cache file is named by the MD5 of the URL plus ".image" under
			 // Asynchronous.FILEPATH. When decodeFile finds nothing, the placeholder is shown and
			 // a download starts.
			 Bitmap cachedImage=
			 BitmapFactory.decodeFile(Asynchronous.FILEPATH+Md5Util.md5(ssl.getGoodsMiddleImg())+".image");
			 if (cachedImage == null) {
			 vh.zeroGoodsIv.setImageResource(R.drawable.product_thum_default);
			 asyn.loadBitmap(ssl.getGoodsMiddleImg(),
			 Md5Util.md5(ssl.getGoodsMiddleImg()), new Asynchronous.ImageCb() {
			
			
			 @Override
			 public void imagecb(Bitmap obj, String imageUrl) {
			 ImageView imageViewByTag = (ImageView) zeroGoodsList
			 .findViewWithTag(imageUrl);
			 if (imageViewByTag != null) {
			 imageViewByTag.setImageBitmap(obj);
			 }
			 }
			 });
			 } else {
			 vh.zeroGoodsIv.setImageBitmap(cachedImage);
			 }

			vh.zeroTerminalName.setText(ssl.getTerminalName());
			vh.zeroNeedPayTv.setText("￥" + ssl.getPackagePrice());
			vh.zeroGivenMoneyTv.setText("￥" + ssl.getGivenMoney());
			return convertView;
		}

		public class ViewHolder {

			public ImageView HotGoodsIV, adGalleryIv,
			superKillIv,

			singleGoodsIv,

			zeroGoodsIv,

			backshellIv,

			backShellListBack,

			zeroListBack;

			public TextView HotGoodsTV, singleHotGoodsIntroduction,
					spikeName, spikeStatus,

					simcardNumberPhoneNum1, simcardNumberPhoneNum2,
					simcardNumberPhoneNum3, simcardNumberUserType,

					zeroNeedPayTv, zeroGivenMoneyTv,

					backShellNameTv, backShellPayTv, backShellType,

					zeroTerminalName, zeroOhterPlaceCity, zeroOhterPlaceCity1,
					zeroOhterPlaceCity2, zeroOtherPlaceCity3,
					zeroOtherPlcaeProvince, zeroOhterPlaceInitials,

			singleHotGoodsSong, singleHotGoodsShichangjia, singleHotGoodsPrice,
					oldGoodsPrice,

					spikeStart, spikePrice,

					updateDetails;

			public RadioButton dialogRadioButton;
			/** listview 中的adgallery 进度提示 */
			public ProgressBar adProgress;
		}

		/** 每一个item的背景图片-公共类 */
		private final class ItemBackgroud {
			public int itembacks[] = { R.drawable.list_odd_row,
					R.drawable.list_even_row };
		}
	}

	// 0元购物页面的滚动功能 并加载下一页

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// More is loaded only when the last row is reached and more pages remain; with MAX_PAGE 3
		// and pageNo 3, nothing more is requested.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& mCanGetMore && ITEMS_COUNT != 0 && MAX_PAGE > pageNo) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				pageNo = pageNo + 1;
				mCanGetMore = false;
				mFirstList = false;
				FIRSTLOADING = false;
				// The new page number is stored as a string under "startIndex" in the search cache
				// before the fetch starts.
				contorller.getContext().getSearchforhomecache()
						.put("startIndex", new StringBuilder(String.valueOf(pageNo)).toString());
				request();
			} else {
				mCanGetMore = false;
			}

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private void onLoading() {
    	// The dialog is cancelable, so back can dismiss it while the first page loads.
    	mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// Tapping the loading footer yields a null item from the wrapping adapter, and rows
		// carrying a msg are not opened; only real packages pass placeName, packageId and
		// departmentCode on.
		SimcardSimcardList ss = (SimcardSimcardList) zeroGoodsList
				.getAdapter().getItem(position);
		Intent zeroIntent = new Intent();
		if (ss != null) {
			if (ss.getMsg() == null) {

				zeroIntent.putExtra("placeName", placename.getText());
				zeroIntent.putExtra("packageId", ss.getPackageId());
				zeroIntent.putExtra("departmentCode", departmentCode);
				zeroIntent
						.setClass(ZeroActivity.this, Zero_Num_and_CardActivity.class);
				startActivity(zeroIntent);
			}
		}

	}
	private void setFooter(){
		mLoadingLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.footer_item, null);
	}

}
