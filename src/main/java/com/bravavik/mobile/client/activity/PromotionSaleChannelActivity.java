/*
 * Shows four swipeable promotion pages (normal group-buy, SIM-card group-buy, flash sale and
 * auction) in a ViewFlow whose title strip is fed by the same page adapter. Each page's ListView
 * is built the first time the ViewFlow asks for that page, which also starts an AsyncTask that
 * calls the network services on a background thread. Results go through a Handler on the main
 * thread, which installs a row adapter or a one-row message adapter. The shared field
 * serverNowDate, set from the server clock by several tasks, decides whether each item shows as
 * not open, under way or ended.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraria.mobile.client.adapter.CompatibleAdapterExt;
import com.lorraria.mobile.client.adapter.CompatibleAdapterExt.AdapterCallBack;
import com.lorraria.mobile.client.adapter.ImageLoader;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.async.Asynchronous.ImageCb;
import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService.NetExceptionCallBack;
import com.bravavik.mobile.client.net.service.AuctinService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.view.TitleFlowIndicator;
import com.bravavik.mobile.client.view.TitleProvider;
import com.bravavik.mobile.client.view.ViewFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 促销销售频道
 * 
 */
public class PromotionSaleChannelActivity extends MenuActivity{
	private ViewFlow mViewFlow ;
	private TitleFlowIndicator mTitleFlowIndicator;
	private PromotionSaleFlowAdapter mPromotionSaleFlowAdapter;
	private Asynchronous mAsynchronous;
	private ClientContext clientContext;
	private ProgressDialog mProgressDialog;
	/**
	 * Created in the background by DataAsyncTask and SimcardTuanAsyncTask; TuanForecastAsyncTask
	 * reuses it without creating one, which works because the forecast task starts only after
	 * DataAsyncTask has finished.
	 */
	private TuanService tuanService = null;
	/**
	 * Server clock, written from background threads by the group-buy, flash-sale and auction
	 * tasks. While it is null, compareTime returns false and both status judges return 0, so no
	 * status label is chosen.
	 */
	private Date serverNowDate = null;
	/**
	 * Key under which the loaded normal group-buy list (running items plus forecast items) is
	 * stored in the client context's member-center map.
	 */
	private static final String TUANLEFT = "TUANLEFT";
	/**
	 * Key for the SIM-card group-buy list in the same member-center map.
	 */
	private static final String TUANRIGHT = "TUANRIGHT";
	/**
	 * initView must run before the adapter is attached, because the adapter and the indicator are
	 * set on the views it looks up. The adapter serves both as page source and as title provider,
	 * and the indicator is linked to the flow last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.promotion_sale_channel);
		mAsynchronous = new Asynchronous(this);
		clientContext = ClientController.getController(this).getContext();
		initView();
		
		// The constructor only keeps the context and an inflater; no network work starts until the
		// ViewFlow requests a page.
		mPromotionSaleFlowAdapter = new PromotionSaleFlowAdapter(this);
		mViewFlow.setAdapter(mPromotionSaleFlowAdapter);
		mTitleFlowIndicator.setTitleProvider(mPromotionSaleFlowAdapter);         	  
     	mViewFlow.setFlowIndicator(mTitleFlowIndicator);        
	}

	private void initView(){
		mViewFlow =(ViewFlow)findViewById(R.id.viewflow);
		mTitleFlowIndicator = (TitleFlowIndicator)findViewById(R.id.viewflowindic);
	}
	
	/**
	 * True only when the parsed time is strictly before the server time. An unparseable string or
	 * a not-yet-loaded server time gives false, so a flash-sale row then shows as not started.
	 */
	private boolean compareTime(String time) {
		Date getDate = DateUtils.parseStringToDate(time, "yyyy-MM-dd HH:mm:ss");
		if (getDate != null && serverNowDate != null) {

			return getDate.before(serverNowDate) ? true : false;
		}
		return  false;
	}
	/**数据加载时 Loading */
	private void onLoading() {
		// Each call replaces mProgressDialog; the tasks dismiss whatever dialog the field refers
		// to at that moment. The dialog is cancelable, so the user can close it while loading
		// continues.
		mProgressDialog = ProgressDialog.show(PromotionSaleChannelActivity.this, null,"数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	/**
	 * 判断团购商品的状态
	 * @param tuanInfo
	 * @return 状态码
	 */
	private int judgeTuanInfoStatus(TuanInfo tuanInfo) {
		// Returns 0 when the item or the server time is missing, and the list then sets no status
		// text. The checks run in order: forecast, before start, inside the window, after the end,
		// then zero stock. Example: start 10:00, end 12:00, now 11:00 gives UNDERWAY if the
		// remaining count is "5" and ALREADYEND if it is "0".
		if (tuanInfo != null && serverNowDate != null) {
			// 预热团购视为未开启
			if (tuanInfo.getIsForecast() != null && tuanInfo.getIsForecast().equals("true")) {
				return PromotionSaleFlowAdapter.NOOPEN;
			}
			Date startDate = DateUtils.parseStringToDate(tuanInfo.getBulkBegin(), "yyyy-MM-dd HH:mm:ss");
			Date endDate = DateUtils.parseStringToDate(tuanInfo.getBulkEnd(), "yyyy-MM-dd HH:mm:ss");
			String countinueBuyNumStr = tuanInfo.getCountinueBuyNum();
			// A missing remaining-purchase count is read as zero, so an in-window item with no
			// count shows as ended.
			if (countinueBuyNumStr == null) {
				countinueBuyNumStr = "0";
			}
			int countinueBuyNum = Integer.parseInt(countinueBuyNumStr);
			if (serverNowDate.before(startDate)) {
				return PromotionSaleFlowAdapter.NOOPEN;
			}
			if (startDate.before(serverNowDate) && serverNowDate.before(endDate)) {
				// 剩余可购数量为0时视为已结束
				return countinueBuyNum == 0 ? PromotionSaleFlowAdapter.ALREADYEND : PromotionSaleFlowAdapter.UNDERWAY;
			}
			if (endDate.before(serverNowDate)) {
				return PromotionSaleFlowAdapter.ALREADYEND;
			}
			// Reached only when the server time equals the start or end time exactly. Zero stock
			// then means ended; otherwise the method falls through to 0.
			if (countinueBuyNum <= 0) {
				return PromotionSaleFlowAdapter.ALREADYEND;
			}
		}
		return 0;
	}
	/**
	 * 按from/to绑定数据的通用列表Adapter,并按状态设置文字颜色
	 */
	private class CommonAdapter extends BaseAdapter {
		private static final String Tag = "CommonAdapter";
		private ArrayList<Map<String, ?>> mUnfilteredData;
		/**
		 * bindView tries this binder first. While it is null, every view gets the type-based
		 * default binding.
		 */
		private SimpleAdapter.ViewBinder mViewBinder;
		private ImageLoader imageLoader;
		private List<? extends Map<String, ?>> mData;
		private int mDropDownResource;
		private int mResource;
		private String[] mFrom;
		private int[] mTo;
		private LayoutInflater mInflater;
		/**
		 * Row backgrounds used in turn by position: even positions get the odd-row drawable and
		 * odd positions the even-row one.
		 */
		private int[] mBackgroud;

		/**
		 * The same layout serves both normal and drop-down rows. The data list is kept by
		 * reference, so later changes to it show on the next redraw.
		 */
		public CommonAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			imageLoader = ImageLoader.getInstance(context, 9);
			mData = data;
			mDropDownResource = resource;
			mResource = resource;
			mFrom = from;
			mTo = to;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mBackgroud = new int[] { R.drawable.list_odd_row, R.drawable.list_even_row };
		}
		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}
		@Override
		public Object getItem(int position) {
			return mData == null ? null : mData.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createViewFromResource(position, convertView, parent, mResource);
		}
		/**
		 * Reuses convertView when given. The layout must contain cost_price_text and status_text,
		 * and every row map must hold a String under "status", because its equals call runs before
		 * binding. An unknown label leaves the colour unchanged.
		 */
		private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
			View view;
			if (convertView == null) {
				view = mInflater.inflate(resource, parent, false);
			} else {
				view = convertView;
			}
			TextView tvw = (TextView) view.findViewById(R.id.cost_price_text);
			tvw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			String status = (String) mData.get(position).get("status");
			TextView statusTextView = (TextView) view.findViewById(R.id.status_text);
			if (status.equals("已结束")) {
				statusTextView.setTextColor(getResources().getColor(R.color.huise));
			} else if (status.equals("未开启")) {
				statusTextView.setTextColor(getResources().getColor(R.color.orange));
			} else if (status.equals("进行中")) {
				statusTextView.setTextColor(getResources().getColor(R.color.red));
			}
			bindView(position, view);
			if (mBackgroud != null) {
				// The index is position modulo 2. For example, rows 0, 1 and 2 get odd, even and
				// odd backgrounds.
				view.setBackgroundResource(mBackgroud[position % mBackgroud.length]);
			}
			return view;
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return createViewFromResource(position, convertView, parent, mDropDownResource);
		}
		/**
		 * For each from/to pair, a view id missing from the row is skipped and a null value
		 * becomes empty text. The order is: custom binder, Checkable (Boolean sets checked state,
		 * a TextView takes text, anything else throws), plain TextView, then ImageView, where an
		 * Integer is a resource id and anything else is a string.
		 */
		private void bindView(int position, View view) {
			Map<String, ?> dataSet = mData.get(position);
			if (dataSet == null) {
				return;
			}
			SimpleAdapter.ViewBinder binder = mViewBinder;
			String[] from = mFrom;
			int[] to = mTo;
			int count = to.length;
			for (int i = 0; i < count; i++) {
				View v = view.findViewById(to[i]);
				if (v == null) {
					continue;
				}
				Object data = dataSet.get(from[i]);
				String text = data == null ? "" : data.toString();
				if (text == null) {
					text = "";
				}
				boolean bound = false;
				if (binder != null) {
					bound = binder.setViewValue(v, data, text);
				}
				if (bound) {
					continue;
				}
				if (v instanceof Checkable) {
					if (data instanceof Boolean) {
						((Checkable) v).setChecked((Boolean) data);
					} else if (v instanceof TextView) {
						setViewText((TextView) v, text);
					} else {
						throw new IllegalStateException(v.getClass().getName()
								+ " should be bound to a Boolean, not a "
								+ (data == null ? "<unknown type>" : data.getClass()));
					}
				} else if (v instanceof TextView) {
					setViewText((TextView) v, text);
				} else if (v instanceof ImageView) {
					if (data instanceof Integer) {
						setViewImage((ImageView) v, (Integer) data);
					} else {
						setViewImage((ImageView) v, text);
					}
				} else {
					throw new IllegalStateException(v.getClass().getName() + " is not a "
							+ " view that can be bounds by this SimpleAdapter");
				}
			}
		}
		public void setViewImage(ImageView v, int value) {
			v.setImageResource(value);
		}
		/**
		 * A numeric string is treated as a drawable resource id. Any other string, such as an
		 * image address, fails the parse and is loaded through setImageURL.
		 */
		public void setViewImage(ImageView v, String value) {
			try {
				v.setImageResource(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				// 不是资源id时按图片地址加载
				setImageURL(v, value);
			}
		}
		/**
		 * loadDrawable may return a bitmap right away. If it returns null, the placeholder is
		 * shown until the callback sets the loaded bitmap on the captured view; a null bitmap in
		 * the callback is ignored.
		 */
		protected void setImageURL(final ImageView v, String url) {
			Bitmap bm = imageLoader.loadDrawable(url, new ImageLoader.ImageCallBack() {
				@Override
				public void imageLoaded(Bitmap imageDrawable) {
					if (imageDrawable != null) {
						v.setImageBitmap(imageDrawable);
					}
				}
			});
			if (bm == null) {
				v.setImageResource(R.drawable.product_thum_default);
			} else {
				v.setImageBitmap(bm);
			}
		}
		public void setViewText(TextView v, String text) {
			v.setText(text);
		}
	}
	/**
	 * 加载数据的ADAPTER
	 */
	private class PromotionSaleFlowAdapter extends BaseAdapter implements TitleProvider{
		/**
		 * Page positions: normal group-buy, SIM-card group-buy, flash sale and auction;
		 * VIEW_MAX_COUNT is both the page count and the view-type count.
		 */
		private static final int VIEW1 = 0;
		private static final int VIEW2 = 1;
		private static final int VIEW3 = 2;
		private static final int VIEW4 = 3;
		private static final int VIEW_MAX_COUNT = 4;
		/**
		 * Message codes handled by handler; each is sent by the matching task's onPostExecute.
		 */
		private static final int AUCTIONINFO = 5;
		private static final int UNDERWAYTUAN = 1;
		private static final int FORECASTTUAN = 2;
		private static final int SIMCARDTUAN = 3;
		private static final int SUPERKILL = 4;
		/**
		 * Flag for the normal group-buy list; "1" hides the area fields in TuanInfListAdapter,
		 * while the SIM-card list passes "2" to show them.
		 */
		private String tuanFlag = "1";
		/**
		 * Status codes returned by both judge methods; 0 means no status could be decided.
		 */
		public static final int UNDERWAY = 1;
		public static final int WAITSTART = 2;
		public static final int NOOPEN = 3;
		public static final int ALREADYEND = 4;
		private LayoutInflater mInflater;
		private List<SpikeInfo> spikeInfoList; //得到进行中的秒杀活动列表
		private List<SpikeInfo> forecastList; // 预热活动列表
		private List<AuctionInfo> totalAuction; //竞拍进行中的和预热活动的总列表
		
		@SuppressWarnings("unused")
		private List<AuctionInfo> startedAuction; // (进行中请注意和完成状态的区别)
		private List<AuctionInfo> startingAuction;  //得到预热活动列表
		private List<TuanInfo> tuanInfos; 
		private Context mContext;
		private ListView noramlGroupBuyingListview;// 普通团购活动列表
		private ListView simcardGroupBuyingListView;// 超级团购活动列表
		private ListView superKillListView;
		private ListView auctionListView;
		/**
		 * Page titles indexed by page position, so the array needs at least four entries.
		 */
		String[] promotionSaleTitle = getResources().getStringArray(R.array.promotin_sale_title);
		DataAsyncTask mAsyncTask;
		TuanForecastAsyncTask tuanForecastAsyncTask;
		/**
		 * Parallel to the auction row list built by getAdapterList; the CompatibleAdapterExt
		 * callback reads statusAry[position] to colour each row's status.
		 */
		private int[] statusAry;
		SimcardTuanAsyncTask simcardTuanAsyncTask;
		/**
		 * Number of running auctions at the front of totalAuction; rows at this index or beyond
		 * came from the forecast list.
		 */
		private int auctingSize = 0;
		public PromotionSaleFlowAdapter(Context c) {
			mContext=c;
			mInflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getItemViewType(int pos){
			return pos;
		}
		@Override
		public int getViewTypeCount(){
			return VIEW_MAX_COUNT;
		}
		@Override
		public int getCount() {
			return VIEW_MAX_COUNT;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 int view = this.getItemViewType(position);
			 if(null == convertView){
				 switch (view){
				 case VIEW1://普通团购
					 	 convertView = mInflater.inflate(R.layout.group_buying_list_promotion_sale, null);
					 	 if( convertView != null){
					 		noramlGroupBuyingListview = (ListView)convertView.findViewById(R.id.group_buying_list);
					 		noramlGroupBuyingListview.setOnItemClickListener(new TuanOnItemClickListener());
					 		// Starts the two-step group-buy load: running items first, then
					 		// forecast items via the UNDERWAYTUAN message.
					 		new DataAsyncTask().execute((String[]) null);
					 	  }
					 	break;
				 case VIEW2://套卡团购
					 	convertView = mInflater.inflate(R.layout.group_buying_list_promotion_sale, null);
					 	 if( convertView != null){
					 		 simcardGroupBuyingListView = (ListView)convertView.findViewById(R.id.group_buying_list);
					 		 simcardGroupBuyingListView.setOnItemClickListener(new TuanOnItemClickListener());
					 		 new SimcardTuanAsyncTask().execute((String[]) null);
					 	  }
					 	break;
				 case VIEW3: //秒杀
					 convertView = mInflater.inflate(R.layout.group_buying_list_promotion_sale, null);
						 if( convertView != null){
							 superKillListView = (ListView)convertView.findViewById(R.id.group_buying_list);
							 superKillListView.setOnItemClickListener(new SuperKillOnItemClickListener());
							 new SuperKillAsyncTask().execute((String[]) null);
						  }
						break;	
				 case VIEW4://拍卖
					 convertView = mInflater.inflate(R.layout.group_buying_list_promotion_sale, null);
					 if( convertView != null){
						 auctionListView = (ListView)convertView.findViewById(R.id.group_buying_list);
						 auctionListView.setOnItemClickListener(new AuctionOnItemClickListener());
						 new AuctionAsynTask().execute((Void[]) null);
					  }
					break;
				 default:
					 
					break;
				 }
				
			  }
			 return convertView;		 	
		}
		@Override
		public String getTitle(int position) {
			return promotionSaleTitle[position]; 
		}
		/**
		 * Created on the thread that builds the adapter, the main thread in onCreate.
		 * handleMessage therefore runs where list views may be changed, while the tasks'
		 * background work must not touch them.
		 */
		private Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				//当加载预热团购单个项完毕时
					case FORECASTTUAN:
						List<TuanInfo> result = (List<TuanInfo>) msg.obj;
						if(tuanInfos != null){
							if(result != null && !result.isEmpty()  && result.get(0).getCode() == null)//避免出现集合索引越界错误
								tuanInfos.addAll(result);
							// tuanInfos is non-empty here only when the first fetch or the
							// forecast append added items; if both were empty the message is shown.
							if(!tuanInfos.isEmpty() && tuanInfos.get(0).getCode() == null){
								clientContext.getMembercenter().put(TUANLEFT, tuanInfos);
								//加载预热团购
								setTuanAdapter(noramlGroupBuyingListview, tuanInfos, tuanFlag);
							}else{
								setMessageAdapter(noramlGroupBuyingListview, "暂无团购商品信息!");
							}
						}
						break;
					// Sent once the running list is stored. Starting the forecast fetch only now
					// keeps the two requests in order, so the append above always finds the
					// running list in place.
					case UNDERWAYTUAN:
						tuanForecastAsyncTask = new TuanForecastAsyncTask();
						tuanForecastAsyncTask.execute();
						break;	
					case SIMCARDTUAN:// 设置超级团列表
						// A null or empty SIM-card list changes nothing on the page; only a first
						// item carrying a code switches it to the message row.
						List<TuanInfo> lefTuanInfosList = (List<TuanInfo>) msg.obj;
						if(lefTuanInfosList != null && !lefTuanInfosList.isEmpty()){
							if(lefTuanInfosList.get(0).getCode() == null){
								clientContext.getMembercenter().put(TUANRIGHT, lefTuanInfosList);
								// Flag "2" so the area fields are shown.
								setTuanAdapter(simcardGroupBuyingListView,lefTuanInfosList,"2");
							}else{
								setMessageAdapter(simcardGroupBuyingListView, "暂无团购商品信息!");
							}
						}	
						break;
					// Both flash-sale lists are already in their fields, set by
					// SuperKillAsyncTask, so the message carries no payload.
					case SUPERKILL:// 设置秒杀列表
						setSuperKillAdapter();
						break;
					case AUCTIONINFO:// /设置拍卖列表
						// The payload is the row-map list from getAdapterList, built on the main
						// thread in onPostExecute.
						List<Map<String, Object>> mAuddList = (List<Map<String, Object>>) msg.obj;
						if (mAuddList != null) {
							setAuctionAdapter(mAuddList);
						} else {
							setMessageAdapter(auctionListView, "暂无竞拍商品信息!");
						}
					default:
						break;
				}
			};
		};
		
		/**
		 * 设置普通团购或套卡团购的Adapter
		 * @param listview
		 * @param tuanInfos
		 * @param tuanFlag
		 */
		private void setTuanAdapter(ListView listview, List<TuanInfo> tuanInfos, String tuanFlag) {
			// A null list shows the message row, and a null ListView makes this a no-op. The click
			// listener is set again because setMessageAdapter may have replaced it with one that
			// does nothing.
			if (tuanInfos == null) {
				setMessageAdapter(listview, "暂无团购商品信息!");
			} else {
				if (listview != null) {
					TuanInfListAdapter tuanInfListAdapter = new TuanInfListAdapter(PromotionSaleChannelActivity.this,0, tuanInfos,tuanFlag, listview);
					listview.setAdapter(tuanInfListAdapter);
					// /设置ItemClick事件
					listview.setOnItemClickListener(new TuanOnItemClickListener());
				}
			}
		}
		/**
		 * 普通团购和套卡团购的OnItemClick事件
		 */
		private class TuanOnItemClickListener implements OnItemClickListener {
			/**
			 * Forecast items are ignored. An item with a phone-package id opens the group-buy
			 * detail as a SIM-card deal (flag "2", plus a TuanSimcard built from its region and
			 * package fields). Any other item opens it with flag "1"; both pass bulkBuyId.
			 */
			public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
						TuanInfo tuanInfo = (TuanInfo)(parent.getItemAtPosition(position));
						if(tuanInfo != null ){
							//避免预热活动
							if(tuanInfo.getIsForecast() != null && tuanInfo.getIsForecast().equals("true")){
								return ; 
							}
							Intent intent = new Intent();
							if(tuanInfo.getPhonePackageId() != null){//套卡团购
								TuanSimcard tuanSimcard = new TuanSimcard();
								tuanSimcard.setCityCode(tuanInfo.getCityCode());
								tuanSimcard.setCityName(tuanInfo.getCityName());
								tuanSimcard.setPhonePackageId(tuanInfo.getPhonePackageId());
								tuanSimcard.setProvinceName(tuanInfo.getProvinceName());
								tuanSimcard.setProvinceCode(tuanInfo.getProvinceCode());
								tuanSimcard.setBulkbuyId(tuanInfo.getBulkBuyId());
								intent.putExtra("bulkBuyId", tuanInfo.getBulkBuyId());
								intent.putExtra("tuanFlag", "2");
								intent.putExtra("tuansimcardvo", tuanSimcard);
								intent.setClass(PromotionSaleChannelActivity.this, GroupBuyingIndexActivity.class);
								PromotionSaleChannelActivity.this.startActivity(intent);
							}else{//普通团购
								intent.putExtra("bulkBuyId", tuanInfo.getBulkBuyId());
								intent.putExtra("tuanFlag", "1");
								intent.setClass(PromotionSaleChannelActivity.this, GroupBuyingIndexActivity.class);
								PromotionSaleChannelActivity.this.startActivity(intent);
							}
						}
			}
		}
		/**
		 * 团购项的Adapter
		 */
		private class TuanInfListAdapter extends ArrayAdapter<TuanInfo> {
			private List<TuanInfo> items;
			private String tuanFlag;
			private ListView mListView;
			public TuanInfListAdapter(Context context, int textViewResourceId,List<TuanInfo> items,String tuanFlag, ListView listView) {
				super(context, textViewResourceId, items);
				this.items = items;
				this.tuanFlag = tuanFlag;
				this.mListView =  listView;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				// 给view赋值
				ViewHodler viewHodler = new ViewHodler();
				if (view == null) {
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.group_buying_list_item, null);
					viewHodler.mobileNameTextView = (TextView) view.findViewById(R.id.mobile_name_textView);
					viewHodler.costTextView = (TextView) view.findViewById(R.id.cost_price_text);
					viewHodler.groupPriceTextView = (TextView) view.findViewById(R.id.group_buy_price_text);
					viewHodler.introduceText = (TextView) view.findViewById(R.id.introduce_text);
					viewHodler.groupPreviewMobileImage = (ImageView) view.findViewById(R.id.group_preview_mobile_image);
					viewHodler.areaTextView = (TextView) view.findViewById(R.id.area_textView);
					viewHodler.areaTextKey = (TextView)view.findViewById(R.id.area_text_key);
					viewHodler.statusText =(TextView)view.findViewById(R.id.status_text);
					view.setTag(viewHodler);
				} else {
					viewHodler = (ViewHodler) view.getTag();
				}

				TuanInfo tuanInfo = items.get(position);
				if (tuanInfo != null) {
					viewHodler.mobileNameTextView.setText(tuanInfo.getGoodsName());
					viewHodler.costTextView.setText("￥" +tuanInfo.getGoodsPrice());
					viewHodler.groupPriceTextView.setText("￥" +tuanInfo.getBulkBuyPrice());
					viewHodler.costTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					viewHodler.introduceText.setText(tuanInfo.getDescDetail());
					viewHodler.groupPreviewMobileImage.setTag(tuanInfo.getGoodsPic());
					// 判断是否是套卡
					if("1".equals(tuanFlag)){
						viewHodler.areaTextView.setVisibility(View.GONE);
						viewHodler.areaTextKey.setVisibility(View.GONE);
					}else if("2".equals(tuanFlag)){
						viewHodler.areaTextView.setVisibility(View.VISIBLE);
						viewHodler.areaTextKey.setVisibility(View.VISIBLE);
						viewHodler.areaTextView.setText(tuanInfo.getCityName());
					}
					
					// A status of 0, for example before the server time is known, leaves the
					// status text as the recycled row or the layout had it.
					int status = judgeTuanInfoStatus(tuanInfo);
					if( status== ALREADYEND){
							viewHodler.statusText.setTextColor(getResources().getColor(R.color.huise));
							viewHodler.statusText.setText("已结束");
						}else if(status == NOOPEN){
							viewHodler.statusText.setTextColor(getResources().getColor(R.color.orange));
							viewHodler.statusText.setText("未开启");
					}else if (status == UNDERWAY){
							viewHodler.statusText.setTextColor(getResources().getColor(R.color.red));
							viewHodler.statusText.setText("进行中");
					}
					try{
					// 异步获取图片地址
					String fileName = Md5Util.md5(tuanInfo.getGoodsPic());
					String filePath = Asynchronous.FILEPATH+fileName+position+".image";
					File file = new File(filePath);
					Bitmap bm = null;
					
					if(file.exists()){
						bm = BitmapFactory.decodeFile(filePath);
					}
					// The picture url is the tag that the download callback looks up with
					// findViewWithTag. If the row has since been reused for another url, nothing
					// matches and the late bitmap is dropped.
					viewHodler.groupPreviewMobileImage.setTag(tuanInfo.getGoodsPic());
					if(bm == null){
						viewHodler.groupPreviewMobileImage.setImageResource(R.drawable.product_thum_default);
						viewHodler.groupPreviewMobileImage.setTag(tuanInfo.getGoodsPic());
						bm = mAsynchronous.loadBitmap(tuanInfo.getGoodsPic(), fileName + String.valueOf(position),new ImageCb() {
							@Override
							public void imagecb(Bitmap obj, String imageUrl) {
								final ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageBitmap(obj);
								}
							}
						});
						if(bm != null){
							viewHodler.groupPreviewMobileImage.setImageBitmap(bm);
						}
					}
					viewHodler.groupPreviewMobileImage.setImageBitmap(bm);
					ItemBackgroud mItemBackgroud = new ItemBackgroud();
					
					// Index is position modulo 2, giving alternating row backgrounds.
					int colorPos = position % mItemBackgroud.itembacks.length;
					view.setBackgroundDrawable(getResources().getDrawable(mItemBackgroud.itembacks[colorPos]));
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				return view;
			}

		}
		/**
		 * 避免出现错误的元素类
		 * @param listView 要设置的ListView
		 * @param messageStr 提示信息
		 */
		private void setMessageAdapter(final ListView listView, String messageStr) {
			if (listView != null) {
				ArrayList<String> message = new ArrayList<String>();
				message.add(messageStr);
				MessageErrorAdapter messageErrorAdapter = new MessageErrorAdapter(PromotionSaleChannelActivity.this, 0,message);
				listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
				listView.setAdapter(messageErrorAdapter);
			}
		}

		/**
		 * Shows plain message rows; each call inflates a new view, so nothing is recycled, and the
		 * resource id passed to super is not used for drawing.
		 */
		private class MessageErrorAdapter extends ArrayAdapter<String> {
			private List<String> items;

			public MessageErrorAdapter(Context context, int textViewResourceId,List<String> objects) {
				super(context, textViewResourceId, objects);
				this.items = objects;

			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.group_buying_list_error, null);
				String message = items.get(position);
				TextView textView = (TextView) view.findViewById(R.id.grup_buying_error_message);
				textView.setText(message);
				return view;
			}
		}
		/**
		 * Runs the blocking flash-sale request on the calling background thread, stores the result
		 * in spikeInfoList and returns null for an empty reply. When the error callback reports
		 * flag 1, a new SuperKillAsyncTask is started, so the whole flash-sale load runs again.
		 */
		private List<SpikeInfo> getSortInfo(String msg1, String msg2, String msg3,
				String msg4) {
			List<Parameter> parameters = new ArrayList<Parameter>();
		

			spikeInfoList = new SpikeService().getSpikeSortInfoList(parameters,// parameters
					msg1,// aIndex
					msg2,// aItem
					msg3,// orderName
					msg4,// orderDirec
					PromotionSaleChannelActivity.this, new NetExceptionCallBack(){
						public void netExceptionCallback(int falg) {
							switch(falg){
								case 1:
									new SuperKillAsyncTask().execute((String[])null);
							}
						};
					});
			return (spikeInfoList == null || spikeInfoList.size() == 0) ? null
					: spikeInfoList;
		}
		
		// 获取秒杀预热商品列表
		private List<SpikeInfo> getForecastList() {
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<SpikeInfo> forecastListTemp = new SpikeService().getSpikeForecastList(parameters, PromotionSaleChannelActivity.this,
					new NetExceptionCallBack(){
						public void netExceptionCallback(int falg) {
							switch(falg){
								case 1:
									new SuperKillAsyncTask().execute((String[])null);
							}
						};
					});
			List<SpikeInfo> spikeForecasts = new ArrayList<SpikeInfo>();
			if(forecastListTemp != null && forecastListTemp.size() > 0 && forecastListTemp.get(0).getMsg() == null){
				for (SpikeInfo spikeInfo : forecastListTemp) {
					spikeInfo.setIsForecast("true");
					spikeForecasts.add(spikeInfo);
				}
			}
			 this.forecastList = spikeForecasts; 
			return (forecastList == null || forecastList.size() == 0) ? null
					: forecastList;
		}
		/**
		 * Both lists are null or non-empty, which keeps get(0) in range. If either list starts
		 * with an error item, only the forecast list is shown; otherwise forecast items are
		 * appended after running ones. Example: 3 running plus 2 forecast gives 5 rows with the
		 * running ones first; no running and 2 forecast gives 2 rows.
		 */
		private void setSuperKillAdapter() {
		
			if (spikeInfoList == null && forecastList == null) {// 如果他们都等于null
				setMessageAdapter(superKillListView, "暂无秒杀商品信息!");
			} else {
				if ((forecastList != null && forecastList.get(0).getMsg() != null) || 
								(spikeInfoList != null && spikeInfoList.get(0).getMsg() != null)) {
					spikeInfoList = forecastList;
				} else if (forecastList != null && forecastList.get(0).getMsg() == null) {
					if (spikeInfoList == null) {
						spikeInfoList = new ArrayList<SpikeInfo>();
					}
					spikeInfoList.addAll(forecastList);
				}

				if ((spikeInfoList != null && spikeInfoList.get(0).getMsg() == null)
						|| (forecastList != null && forecastList.get(0).getMsg() == null)) {
					SuperKillListAdapter superKillListAdp = new SuperKillListAdapter(
							PromotionSaleChannelActivity.this, 0, spikeInfoList,
							superKillListView);
					superKillListView.setAdapter(superKillListAdp);
				} else {
					setMessageAdapter(superKillListView, "暂无秒杀商品信息!");
				}
			}
			
		
		}
		

		/**
		 * Builds one map per auction with the keys bound in setAuctionAdapter and fills statusAry
		 * in step with it. Rows from index auctingSize on are forced to not open. Example:
		 * auctingSize 2 and 3 items means rows 0 and 1 are judged and row 2 is not open. An empty
		 * or error reply gives an empty list and leaves statusAry as it was.
		 */
		private List<Map<String, Object>> getAdapterList(List<AuctionInfo> list) {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			if(list != null  && list.size() != 0 && list.get(0).getMsg() == null){
				statusAry = new int[list.size()];
				for (int i = 0; i < list.size(); i++) {
					AuctionInfo auction = list.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("goodsImage", auction.getSamllImg());
					
					map.put("mobileTitle", getDataFormObj(auction.getName()));// 手机名称
					map.put("specialPrice", "￥" + getDataFormObj(auction.getStartPrice()));
					map.put("normalPrice", "￥" + getDataFormObj(auction.getHighPrice()));
					map.put("introduceContent", getDataFormObj(auction.getProductDesc()));
					map.put("auctionInfo", auction);
					int status = judgeAuctionInfoStatus(auction);
					// A status of 0 gives an empty label.
					String statusStr = "";
					if (status == NOOPEN) {
						statusStr = "未开启";
				
					}
					if (status == ALREADYEND) {
						statusStr = "已结束";
						
					}
					if (status == UNDERWAY) {
						statusStr = "进行中";
					
					}
					statusAry[i] = status;
					if (i >= auctingSize) {
						statusStr = "未开启";
						statusAry[i] = NOOPEN;
					}
					map.put("status", statusStr);
					data.add(map);
				}
			}
			return data;
		}
		/**
		 * Turns null and the literal text "null" into an empty string; other values are returned
		 * unchanged.
		 */
		private String getDataFormObj(String auc) {
			if (null == auc) {
				auc = "";
			} else if ("null".equals(auc)) {
				auc = "";
			} else if ("".equals(auc)) {
				auc = "";
			}
			return auc;
		}
		/**
		 * 判断竞拍商品的状态
		 * @param auctionInfo
		 * @return 状态码 
		 */
		private int judgeAuctionInfoStatus(AuctionInfo auctionInfo) {
			// The price test runs before the dates: a current maximum at or above the high price
			// means ended. Missing prices count as "0", so an item with neither price gives 0 >= 0
			// and shows as ended. Otherwise it follows the same time windows as the group-buy
			// judge, and exact boundary times return 0.
			if (auctionInfo != null && serverNowDate != null) {
				Date startDate = DateUtils.parseStringToDate(auctionInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
				Date endDate = DateUtils.parseStringToDate(auctionInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
				String currentPriceStr = auctionInfo.getMaxPrice();
				String highPriceStr = auctionInfo.getHighPrice();
				if (currentPriceStr == null || "".equals(currentPriceStr)) {
					currentPriceStr = "0";
				}
				if (highPriceStr == null || "".equals(highPriceStr)) {
					highPriceStr = "0";
				}
				float currentPrice = Float.parseFloat(currentPriceStr);
				float highPrice = Float.parseFloat(highPriceStr);
				if (currentPrice >= highPrice) {
					return ALREADYEND;
				}
				if (serverNowDate.before(startDate)) {
					return NOOPEN;
				}
				if (startDate.before(serverNowDate)&& serverNowDate.before(endDate)) {
					return UNDERWAY;
				}
				if (endDate.before(serverNowDate)) {
					return ALREADYEND;
				}
				
			}
			return 0;
		}
		private void setAuctionAdapter(List<Map<String, Object>> data) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = vi.inflate(R.layout.group_buying_list_item, null);
			TextView tvw = (TextView) view.findViewById(R.id.cost_price_text);
			tvw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// From keys and view ids pair by index, e.g. "status" goes to status_text and
			// "normalPrice" to the struck-through cost_price_text. The callback runs per row and
			// relies on statusAry having an entry for every row, which holds because both come
			// from the same list in getAdapterList.
			CompatibleAdapterExt adapter = new CompatibleAdapterExt(
					PromotionSaleChannelActivity.this, data,
					R.layout.group_buying_list_item, new String[] {
							 "goodsImage", "mobileTitle","specialPrice",
							"normalPrice", "introduceContent", "status",}, new int[] {
							R.id.group_preview_mobile_image,
							R.id.mobile_name_textView, R.id.group_buy_price_text,
							R.id.cost_price_text, R.id.introduce_text,
							R.id.status_text },new int[] { R.drawable.list_odd_row,
							R.drawable.list_even_row }, new AdapterCallBack() {
						@Override
						public View setItemView(View view, int position) {
							TextView tvw = (TextView) view.findViewById(R.id.cost_price_text);
							tvw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						
							TextView v = (TextView) view
									.findViewById(R.id.status_text);
							if (statusAry[position] == NOOPEN) {
								v.setTextColor(getResources().getColor(R.color.orange));
							} else if (statusAry[position] == ALREADYEND) {
								v.setTextColor(getResources().getColor(R.color.huise));
							} else if (statusAry[position] == UNDERWAY) {
								v.setTextColor(getResources().getColor(R.color.red));
							}

							return view;
						}
					});
			if (auctionListView != null) {
				auctionListView.setAdapter(adapter);
			}
		}

		/**
		 * Two row backgrounds, used in turn by position in both the group-buy and flash-sale
		 * lists.
		 */
		private final class ItemBackgroud {
			int[] itembacks = { R.drawable.list_odd_row, R.drawable.list_even_row };
		}
	
		
		/**
		 * Looks up the row views on every call rather than trusting the holder fields. A start
		 * time before the server time gives the red in-progress label, otherwise orange
		 * not-started, and a forecast item is always shown as not started.
		 */
		private class SuperKillListAdapter extends ArrayAdapter<SpikeInfo> {
			List<SpikeInfo> spikeInfoList;
			private ItemBackgroud mItemBackgroud;
			private ListView mListView;
			public SuperKillListAdapter(Context context, int textViewResourceId,
					List<SpikeInfo> spikeInfoList, ListView listView) {
				super(context, textViewResourceId, spikeInfoList);
				this.spikeInfoList = spikeInfoList;
				mItemBackgroud = new ItemBackgroud();
				this.mListView = listView;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHodler vh = new ViewHodler();
				if (null == convertView) {
					convertView = LayoutInflater.from(getApplicationContext()).inflate(
							R.layout.super_kill_list_item, null);
					// The holder is stored in the tag before its fields are filled; it is the same
					// object, so the stored holder ends up filled too.
					convertView.setTag(vh);
				} else {
					vh = (ViewHodler) convertView.getTag();
				}

				vh.spikeName = (TextView) convertView.findViewById(R.id.txtrow_1);
				vh.spikePrice = (TextView) convertView
						.findViewById(R.id.txtrow_3_price);
				vh.oldGoodsPrice = (TextView) convertView
						.findViewById(R.id.txtrow_5_price);
				vh.spikeStart = (TextView) convertView
						.findViewById(R.id.txtrow_4_time);
				vh.spikeStatus = (TextView) convertView
						.findViewById(R.id.spike_status);
				// 图片
				vh.superKillIv = (ImageView) convertView
						.findViewById(R.id.mobile_pic);

				SpikeInfo spikeInfo = spikeInfoList.get(position);

				vh.spikeName.setText(spikeInfo.getSpikeName());
				vh.spikePrice.setText("￥" + spikeInfo.getSpikePrice());// 现价
				vh.oldGoodsPrice.setText("￥" + spikeInfo.getOldGoodsPrice());// 市场价
				vh.oldGoodsPrice
						.getPaint()
						.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				vh.spikeStart.setText(spikeInfo.getSpikeStart());// 开始时间;

				if (PromotionSaleChannelActivity.this.compareTime(spikeInfo
						.getSpikeStart()) == true) {
					vh.spikeStatus.setText("进行中");
					vh.spikeStatus.setTextColor(getResources().getColor(
							R.color.red));

				} else {
					vh.spikeStatus.setText("未开启");
					vh.spikeStatus.setTextColor(getResources().getColor(
							R.color.orange));
				}
				if (spikeInfo.getIsForecast() != null
						&& spikeInfo.getIsForecast().equals("true")) {
					vh.spikeStatus.setText("未开启");
					vh.spikeStatus.setTextColor(getResources().getColor(
							R.color.orange));
				}
				int colorPos = position % mItemBackgroud.itembacks.length;
				convertView.setBackgroundDrawable(getResources().getDrawable(
						mItemBackgroud.itembacks[colorPos]));// 设置自定义的背景色

				// 图片
				vh.superKillIv.setTag(spikeInfo.getSpikeImg());

				Bitmap bm = null;
				// Flash-sale cache files are named by md5 of the image url alone, so unlike the
				// group-buy rows one picture maps to one file whatever its position.
				String filePath = Asynchronous.FILEPATH
						+ Md5Util.md5(spikeInfo.getSpikeImg()) + ".image";
				File file = new File(filePath);
				if (file.exists()) {
					bm = BitmapFactory.decodeFile(filePath);
				}
				
				vh.superKillIv.setTag(spikeInfo.getSpikeImg());

				if (bm == null) {
					vh.superKillIv.setImageResource(R.drawable.product_thum_default);
					bm = mAsynchronous.loadBitmap(spikeInfo.getSpikeImg(),
							Md5Util.md5(spikeInfo.getSpikeImg()),
							new ImageCb() {
								@Override
								public void imagecb(Bitmap obj, String imageUrl) {
									final ImageView imageViewByTag = (ImageView) mListView
											.findViewWithTag(imageUrl);
									if (imageViewByTag != null) {
										imageViewByTag.setImageBitmap(obj);
									}
								}
							});

					if (bm != null) {
						vh.superKillIv.setImageBitmap(bm);
					}
				}
				
				vh.superKillIv.setImageBitmap(bm);

				return convertView;
			}

		}
		
		/**
		 * Forecast items are ignored; any other item opens the flash-sale detail screen with its
		 * spikeId.
		 */
		private class SuperKillOnItemClickListener implements
				OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SpikeInfo spikeInfo = (SpikeInfo) parent
						.getItemAtPosition(position);
				if (spikeInfo != null) {
					Intent superkillIntent = new Intent();
					if (spikeInfo.getIsForecast() != null && spikeInfo.getIsForecast().equals("true")) {
						return;
					}
					superkillIntent.putExtra("spikeId", spikeInfo.getSpikeId());
					superkillIntent.setClass(PromotionSaleChannelActivity.this, SuperKillIndexActivity.class);
					PromotionSaleChannelActivity.this.startActivity(superkillIntent);
					
				}

			}

		}
		/**
		 * Shared holder: the first group of fields serves TuanInfListAdapter and the spike fields
		 * serve SuperKillListAdapter.
		 */
		private class ViewHodler {
			public ImageView groupPreviewMobileImage;
			public TextView mobileNameTextView;// 手机名称
			public TextView costTextView;// 手机成本价
			public TextView groupPriceTextView;// 手机团购价格
			public TextView introduceText;// 介绍
			public TextView areaTextView;// 地区name
			public TextView areaTextKey;// 地区key
			public TextView statusText;//状态
			// SUPER KILL
			public TextView spikeName;
			public TextView spikePrice;
			public TextView oldGoodsPrice;
			public TextView spikeStart;
			public TextView spikeStatus;// 是否开启等
			public ImageView superKillIv;
		}
		/**
		 * 进行团购异步加载
		 */
		private class DataAsyncTask extends AsyncTask<String, Void, List<TuanInfo>>{

			@Override
			protected List<TuanInfo> doInBackground(String... params) {
				List<Parameter> parameters = new ArrayList<Parameter>();
				DateService service = new DateService();// 时间接口调用
				tuanService = new TuanService();
				List<TuanInfo> tuanInfos = tuanService.getTaunSortInfoList(parameters,
						"1",// aIndex
						"30",// aItem
						"bulkBegin",// orderName
						"desc",PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
							
							@Override
							public void netExceptionCallback(int falg) {
								// On a network error the current dialog is closed. Flag 1 starts a
								// new task, whose onPreExecute shows a fresh dialog.
								if(mProgressDialog != null && mProgressDialog.isShowing())
									mProgressDialog.dismiss();
								switch(falg){
									case 1:
										mAsyncTask = new DataAsyncTask();
										mAsyncTask.execute((String[])null);
										break;
								}
								
							}
						});
				
				Date nowTime = DateUtils.parseStringToDate(service.getCurrentSysteTime(null,PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
					
					@Override
					public void netExceptionCallback(int falg) {
			
					}
				}),"yyyy-MM-dd HH:mm:ss");
				serverNowDate = nowTime;
				return tuanInfos;
			}
			@Override
			protected void onPostExecute(List<TuanInfo> result) {
				if(result != null){
					tuanInfos = result;
					Message message = new Message();
					message.what = UNDERWAYTUAN;//加载进行中的团购
					handler.sendMessage(message);
				}
			}
			@Override
			protected void onPreExecute() {
				onLoading();
			}
		}
		/**
		 * 加载预热团购
		 */
		 private  class TuanForecastAsyncTask extends AsyncTask<Void, Void, List<TuanInfo>>{

			/**
			 * Uses the TuanService that DataAsyncTask left in the field. Every forecast item is
			 * marked as a forecast, and an empty list comes back when there are none, so
			 * FORECASTTUAN never carries null.
			 */
			@Override
			protected List<TuanInfo> doInBackground(Void... params) {
				List<Parameter> parameters = new ArrayList<Parameter>();
				final List<TuanInfo> tuanInfos = tuanService.getTaunForecastList(parameters,PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
					
					@Override
					public void netExceptionCallback(int falg) {
						switch(falg){
						case 1:
							tuanForecastAsyncTask = new TuanForecastAsyncTask();
							tuanForecastAsyncTask.execute((Void[])null);
							break;
						}
						
					}
				});
				List<TuanInfo> tuanInfoForecasts = new ArrayList<TuanInfo>();
				if(tuanInfos != null && tuanInfos.size() > 0 ){
					for (TuanInfo tuanInfo : tuanInfos) {
						tuanInfo.setIsForecast("true");
						tuanInfoForecasts.add(tuanInfo);
					}
					return tuanInfoForecasts; 
				}
				return tuanInfoForecasts; 
			}
			@Override
			protected void onPostExecute(List<TuanInfo> list) {
					// Closes the loading dialog opened for DataAsyncTask, since this task ends the
					// group-buy chain.
					mProgressDialog.dismiss();
					Message message = new Message();
					message.what = FORECASTTUAN;//预热团购
					message.obj = list;
					handler.sendMessage(message);
			}
			@Override
			protected void onPreExecute() {
				
			}
	     }
		 /**
		  * 套卡团购加载
		  */
		 private class SimcardTuanAsyncTask extends AsyncTask<String, Void, List<TuanInfo>>{

			@Override
			protected List<TuanInfo> doInBackground(String... params) {
				List<Parameter> parameters = new ArrayList<Parameter>();
				tuanService = new TuanService();
				List<TuanInfo> tuanInfos = tuanService.getSimcardSortInfo(parameters,
						"1",// aIndex
						"100",// aItem
						"bulkBegin",// orderName
						"desc",PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
							
							@Override
							public void netExceptionCallback(int falg) {
								if(mProgressDialog != null && mProgressDialog.isShowing())
									mProgressDialog.dismiss();
								switch(falg){
									case 1:
										simcardTuanAsyncTask = new SimcardTuanAsyncTask();
										simcardTuanAsyncTask.execute((String[])null);
										break;
								}
							}
						});
				
				
				return tuanInfos;
			}
			@Override
			protected void onPostExecute(List<TuanInfo> tuanInfos) {
				if(tuanInfos != null){
					// The SIM-card list goes in the message only; the tuanInfos field stays the
					// group-buy page's list.
					Message message = new Message();
					message.what = SIMCARDTUAN;//加载超级团购
					message.obj = tuanInfos;
					handler.sendMessage(message);
				}
			}
			@Override
			protected void onPreExecute() {
			}
		}
		 /**
		  * Sets the server time first, then the running and forecast flash-sale lists, all through
		  * fields rather than its return value. onPostExecute ignores the result and only signals
		  * the Handler to build the list from those fields.
		  */
		 private class SuperKillAsyncTask extends AsyncTask<String, String, String>{

				@Override
				protected String doInBackground(String... params) {
					DateService service = new DateService();// 时间接口调用
					Date nowTime = DateUtils.parseStringToDate(service.getCurrentSysteTime(null,PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int falg) {
							
						}
					}),"yyyy-MM-dd HH:mm:ss");
					serverNowDate = nowTime;
					spikeInfoList = getSortInfo("0", "30", "startTime","desc");
					forecastList = getForecastList();
					if(spikeInfoList == null || forecastList == null || serverNowDate != null){
					}
					return null;
				}
				@Override
				protected void onPostExecute(String isNullLst) {
					
					Message message = new Message();
					message.what = SUPERKILL;//秒杀
					handler.sendMessage(message);
				}
				@Override
				protected void onPreExecute() {
					
				}
			}
		/**
		 * The clicked item is the HashMap built by getAdapterList. Its status is worked out again
		 * from the auction's own prices and times with the current server time rather than read
		 * from statusAry, and only not-open items are ignored.
		 */
		private class AuctionOnItemClickListener implements
				OnItemClickListener {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, Object> hashMap = (HashMap<String, Object>) parent.getItemAtPosition(position);
				if (hashMap != null) {
					AuctionInfo auctionInfo = (AuctionInfo) hashMap.get("auctionInfo");
					if (auctionInfo != null) {
						// 判断是否为未开启状态
						if (judgeAuctionInfoStatus(auctionInfo) == NOOPEN) {
							return;
						}
						String auctionId = auctionInfo.getAuctionId();
						Intent it = new Intent(PromotionSaleChannelActivity.this, BuctionIndexActivity.class);
						it.putExtra("auctionId", auctionId);
						PromotionSaleChannelActivity.this.startActivity(it);
					}
				}
			}
		}
		/**
		 * onPreExecute runs on the main thread before doInBackground and creates the service and
		 * empty lists that the background step needs. The running auctions go first, with
		 * auctingSize marking where they end, then valid forecast auctions are appended, then the
		 * server time is fetched. A retry on flag 1 starts a new task, which resets these fields
		 * in its own onPreExecute.
		 */
		private class AuctionAsynTask extends AsyncTask<Void, Void, List<AuctionInfo>>{
			private AuctinService service;
			DateService dateService = new DateService();
			@Override
			protected List<AuctionInfo> doInBackground(Void... params) {
				List<Parameter> parameters = new ArrayList<Parameter>();
				startedAuction = service.getAuctionInfoSortInfoList(parameters,
						"0",// aIndex
						"30",// aItem
						"startTime",// orderName
						"desc",PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int falg) {
								switch(falg){
								case 1:
									new AuctionAsynTask().execute((Void[])null);
									break;
								}
							}
						});
				if(startedAuction == null || startedAuction.isEmpty()){
					auctingSize = 0;
				}else if(startedAuction.get(0).getMsg() != null){
					auctingSize = 0;
				}else{
					auctingSize = startedAuction.size();
					totalAuction.addAll(startedAuction);
				}
				List<Parameter> parameters1 = new ArrayList<Parameter>();
				startingAuction = service.getAuctionInfoForecastList(
						parameters1,PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int falg) {
									switch(falg){
									case 1:
										new AuctionAsynTask().execute((Void[])null);
										break;
								}
							}
						});
				if(startingAuction != null && !startingAuction.isEmpty() && startingAuction.get(0).getMsg() == null){
					totalAuction.addAll(startingAuction);
				}
				
				Date nowTime = DateUtils.parseStringToDate(dateService.getCurrentSysteTime(null,PromotionSaleChannelActivity.this,new NetExceptionCallBack() {
					
					@Override
					public void netExceptionCallback(int falg) {
		
					}
				}),"yyyy-MM-dd HH:mm:ss");
				serverNowDate = nowTime;
				return totalAuction;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				service = new AuctinService();
				startedAuction = new ArrayList<AuctionInfo>();
				startingAuction = new ArrayList<AuctionInfo>();
				totalAuction = new ArrayList<AuctionInfo>();
			}
			@Override
			protected void onPostExecute(List<AuctionInfo> result) {
				super.onPostExecute(result);
				// Row maps and statusAry are built here on the main thread, after serverNowDate
				// has been set in doInBackground.
				List<Map<String, Object>> data = getAdapterList(result);
				mProgressDialog.dismiss();
				Message message = new Message();
				message.what = AUCTIONINFO;//加载竞拍
				message.obj = data;
				handler.sendMessage(message);
			}
		}
	}
}
