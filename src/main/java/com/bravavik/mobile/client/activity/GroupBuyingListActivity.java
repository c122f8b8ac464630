/*
 * Shows a two-tab list of group-buy offers: the left tab merges ongoing offers with forecast
 * offers, and the right tab lists package offers. Each tab first looks for a cached list in the
 * client context's member centre and only starts a network task when nothing is stored there;
 * onStop clears both entries. The left tab chains two tasks through the handler: DataAsyncTask
 * fetches the offers and the server time, then the UNDERWAYTUAN message starts
 * TuanForecastAsyncTask, whose FORECASTTUAN message merges, caches and shows the combined list.
 * Each row's status label is worked out from serverNowDate, the offer's begin and end times, and
 * its remaining count.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.sylelin.app.common.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 团购列表
 */
public class GroupBuyingListActivity extends MenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Left-tab loader; the network error callback replaces it with a new instance to retry.
	 */
	DataAsyncTask mAsyncTask;
	//对象存储
	private static final String TUANLEFT = "TUANLEFT";
	/**
	 * Keys for the cached left and right lists in the member centre; both are removed in onStop so
	 * the next visit fetches fresh data.
	 */
	private static final String TUANRIGHT = "TUANRIGHT";
	/**
	 * Handler message codes: UNDERWAYTUAN chains the forecast fetch, FORECASTTUAN shows the merged
	 * left list, and SIMCARDTUAN shows the right list.
	 */
	private static final int UNDERWAYTUAN = 1;
	private static final int FORECASTTUAN = 2;
	private static final int SIMCARDTUAN = 3;
	
	//团购搜索接口
	private TuanService tuanService = null;
	private ListView groupBuyingList;
	private TextView mLeftTitle;
	private TextView mRightTitle;
	/**
	 * The adapter and intents use their own flag strings, "1" for the left list and "2" for the
	 * package list.
	 */
	private String tuanFlag = "1";
	private ProgressDialog mProgressDialog;
	private ClientContext clientContext;
	/**
	 * Ongoing offers kept between DataAsyncTask and the FORECASTTUAN handler case, which appends
	 * forecast items to this same list.
	 */
	private List<TuanInfo> tuanInfos;
	/**
	 * Server time written by DataAsyncTask on its background thread; while it is null,
	 * judgeTuanInfoStatus returns 0 for every row.
	 */
	private Date serverNowDate = null;
	private Asynchronous mAsynchronous;
	TuanForecastAsyncTask tuanForecastAsyncTask;
	SimcardTuanAsyncTask simcardTuanAsyncTask;
	
	/**
	 * The context is fetched before init() because init may read the cache straight away; init may
	 * also start a fetch before mAsynchronous is created on the next line.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_list);
		
		clientContext = ClientController.getController(this).getContext();
		init();
		mAsynchronous = new Asynchronous(this);
	}
	
	/**
	 * Clearing both cache keys here means tab switches only reuse data while the activity stays
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		//当activity不可见时清除对象存储
		clientContext.getMembercenter().remove(TUANLEFT);
		clientContext.getMembercenter().remove(TUANRIGHT);
	}

	/**
	 * 初始化
	 */
	private void init(){
		// Opens the left tab by default, or the right tab when the intent's data path equals the
		// package-list route.
		groupBuyingList = (ListView) findViewById(R.id.group_buying_list);
		mLeftTitle = (TextView) findViewById(R.id.myty_order_left_title);
		mRightTitle = (TextView) findViewById(R.id.myty_order_right_title);
		
		mLeftTitle.setOnClickListener(this);
		mRightTitle.setOnClickListener(this);
		groupBuyingList.setOnItemClickListener(this);
		
		//默认点左button，由终端团购链接打开时点右button
		if (getIntent().getData() != null && AppConfig.Routes.TuanPaths.SIMCARD_TUAN_LIST_PATH.equals(getIntent().getData().getPath())) {
			clickRightButton();
		} else {
			clickLeftButton();
		}
	}
	
	
	/**
	 * 点击左按钮或者加载左按键时，走这里。
	 */
	private void clickLeftButton(){
		mLeftTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		mRightTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		
		// A null entry means this tab has not loaded since the last onStop; a cached list is shown
		// at once without a request.
		List<TuanInfo> tuanInfos = (List<TuanInfo>) clientContext.getMembercenter().get(TUANLEFT);
		
		if(tuanInfos == null){
			mAsyncTask = new DataAsyncTask();
			// The cast to String[] passes a null varargs array; doInBackground never reads params.
			mAsyncTask.execute((String[]) null);
		}else{
			groupBuyingList.setVisibility(View.VISIBLE);
			setAdapter(tuanInfos, "1");
		}
	}
	
	
	/**
	 * 点击右按钮或者加载右按钮时，走这里。
	 */
	private void clickRightButton(){
		mLeftTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		mRightTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		
		// Same cache-or-fetch logic as the left tab, using TUANRIGHT and the package task, with
		// area fields shown through flag "2".
		List<TuanInfo> tuanInfos = (List<TuanInfo>) clientContext.getMembercenter().get(TUANRIGHT);

		if(tuanInfos == null){
			simcardTuanAsyncTask = new SimcardTuanAsyncTask();
			simcardTuanAsyncTask.execute();
		}else{
			groupBuyingList.setVisibility(View.VISIBLE);
			setAdapter(tuanInfos, "2");
		}
			
	}
	
	/**
	 * 如果出现异常，比如无网络或者是请求失败时。设置MessageAdapter
	 */
	private void setMessageAdapter(){
		// Shows one fixed message row instead of offers.
		ArrayList<String> message = new ArrayList<String>();
		message.add("暂无团购商品信息!");
		MessageErrorAdapter messageErrorAdapter = new MessageErrorAdapter(this, 0, message);
		// The row holds a String, not a TuanInfo, so onItemClick would fail on its cast; a no-op
		// listener takes its place until setAdapter restores this activity as listener.
		groupBuyingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//设置点击后，拦截。
			}
		});
		groupBuyingList.setAdapter(messageErrorAdapter);
	}
	
	/**
	 * 加载中
	 */
	private void onLoading(){
		// Cancelable, so the user can dismiss it with back; the tasks and network callbacks
		// dismiss it only when it is still showing or when they finish.
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	/**
	 * 设置Adapter
	 * @param tuanInfos
	 */
	private void setAdapter(List<TuanInfo> tuanInfos, String tuanFlag){
		// A null list falls back to the message row. An empty list still gets the offer adapter
		// and shows no rows.
		if(tuanInfos == null){
			setMessageAdapter();
		}else{
			TuanInfListAdapter tuanInfListAdapter = new TuanInfListAdapter(this, 0, tuanInfos, tuanFlag);
			groupBuyingList.setAdapter(tuanInfListAdapter);
			// Puts back the activity listener that setMessageAdapter may have replaced.
			groupBuyingList.setOnItemClickListener(this);	
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.myty_order_left_title:
				clickLeftButton();
				break;
			case R.id.myty_order_right_title:
				clickRightButton();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from TuanInfListAdapter; forecast items are marked with "true" and cannot be
		// opened.
		TuanInfo tuanInfo = (TuanInfo) parent.getItemAtPosition(position);
		
		if(tuanInfo == null){
			return ;
		}else if(tuanInfo.getIsForecast() != null && tuanInfo.getIsForecast().equals("true")){
			//预购的过滤
			return ;
		}
		
		Intent intent = new Intent();
		// A package id marks a package offer: it opens the index screen with flag "2" and a
		// TuanSimcard built from the row's location and package fields.
		if(tuanInfo.getPhonePackageId() != null){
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
			
			intent.setClass(this, GroupBuyingIndexActivity.class);
			startActivity(intent);
		}else{
			// Ordinary offers pass only the bulk-buy id and flag "1".
			intent.putExtra("bulkBuyId", tuanInfo.getBulkBuyId());
			intent.putExtra("tuanFlag", "1");
			intent.setClass(this, GroupBuyingIndexActivity.class);
			startActivity(intent);
		}

	}
	
	/**
	 * Returns 0 for unknown, 1 for ongoing, 3 for not yet open (this includes every forecast
	 * item), and 4 for ended. Rows with 0 get no status text set by getView.
	 */
	private int judgeTuanInfoStatus(TuanInfo tuanInfo){
		int status = 0;
		
		// Until DataAsyncTask has stored the server time, no status can be worked out.
		if(tuanInfo == null || serverNowDate == null){
			return status;
		}
		
		if(tuanInfo.getIsForecast() != null && tuanInfo.getIsForecast().equals("true")){
			//表示：该项目是预购的
			status = 3;
		}else{
			// Both dates use the "yyyy-MM-dd HH:mm:ss" format, the same one used to parse the
			// server time.
			Date startDate = DateUtils.parseStringToDate(tuanInfo.getBulkBegin(), "yyyy-MM-dd HH:mm:ss");
			Date endDate = DateUtils.parseStringToDate(tuanInfo.getBulkEnd(), "yyyy-MM-dd HH:mm:ss");
			
			String countinueBuyNumStr = tuanInfo.getCountinueBuyNum();
			// A missing remaining count counts as zero, so the offer shows as ended while its
			// window is open.
			if(countinueBuyNumStr == null){
				countinueBuyNumStr = "0";
			}
			int countinueBuyNum = Integer.parseInt(countinueBuyNumStr);
			
			// Example: with server time 10:00, begin 09:00 and end 18:00, a count of "0" gives 4
			// and "5" gives 1. A server time of 08:00 gives 3, and 19:00 gives 4. A time exactly
			// equal to begin or end reaches only the last check, giving 4 when the count is 0 or
			// less and 0 otherwise.
			if(serverNowDate.before(startDate)){
				//表示团购没有开始
				status = 3;		//未开启
			}else if(startDate.before(serverNowDate) && serverNowDate.before(endDate)){
				//表示团购进行中
				//团购进行中可能会出现 为0的情况：
				if(countinueBuyNum == 0){
					status = 4;		//已结束
				}else{
					status = 1;		//进行中
				}
			}else if(endDate.before(serverNowDate)){
				//表示团购已经结束
				status = 4;		//已结束
			}else if(countinueBuyNum <=0 ){
				//表示：团购库存为0.
				status = 4;		//已结束
			}
		}
		return status;
	}
	
	/**
	 * Holds a row's child views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHodler{
		public TextView mobileNameTextView;
		public TextView costTextView;
		public TextView groupPriceTextView;
		public TextView introduceText;
		public TextView areaTextView;
		public TextView areaTextKey;
		public TextView statusText;
		public ImageView groupPreviewMobileImage;
	}
	
	/**
	 * Binds TuanInfo rows; tuanFlag "1" hides the area fields and "2" shows the city name.
	 */
	private class TuanInfListAdapter extends ArrayAdapter<TuanInfo>{
		private List<TuanInfo> items;
		private String tuanFlag;

		public TuanInfListAdapter(Context context, int textViewResourceId, List<TuanInfo> objects, String tuanFlag) {
			super(context, textViewResourceId, objects);
			items = objects;
			this.tuanFlag = tuanFlag;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This fresh holder is only used for a newly inflated row; recycled rows replace it
			// with the holder saved in their tag.
			ViewHodler viewHodler = new ViewHodler();
			
			if(convertView == null){
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = layoutInflater.inflate(R.layout.group_buying_list_item, null);
		        
		        viewHodler.mobileNameTextView = (TextView) convertView.findViewById(R.id.mobile_name_textView);
		        viewHodler.costTextView = (TextView) convertView.findViewById(R.id.cost_price_text);
		        viewHodler.groupPriceTextView = (TextView) convertView.findViewById(R.id.group_buy_price_text);
		        viewHodler.introduceText = (TextView) convertView.findViewById(R.id.introduce_text);
		        viewHodler.groupPreviewMobileImage = (ImageView) convertView.findViewById(R.id.group_preview_mobile_image);
		        
		        viewHodler.areaTextView = (TextView) convertView.findViewById(R.id.area_textView);
		        viewHodler.areaTextKey = (TextView) convertView.findViewById(R.id.area_text_key);
		        
		        viewHodler.statusText = (TextView) convertView.findViewById(R.id.status_text);
				convertView.setTag(viewHodler);
			}else{
				viewHodler = (ViewHodler) convertView.getTag();
			}
			// Reads from the list passed in, which for the left tab is the same list the
			// FORECASTTUAN case appends to.
			TuanInfo tuanInfo = items.get(position);
	        
			if(tuanInfo != null){
		        
				viewHodler.mobileNameTextView.setText(tuanInfo.getGoodsName());
		        // The original price gets the strike-through flag below, next to the group price.
		        viewHodler.costTextView.setText("￥" + tuanInfo.getGoodsPrice());
		        viewHodler.groupPriceTextView.setText("￥" + tuanInfo.getBulkBuyPrice());
		        
		        //画中间线
		        viewHodler.costTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		        
		        viewHodler.introduceText.setText(tuanInfo.getDescDetail());
		        // The picture URL goes into the image view's tag so the async callback can find
		        // this view again with findViewWithTag.
		        viewHodler.groupPreviewMobileImage.setTag(tuanInfo.getGoodsPic());
		        
		        if("1".equals(tuanFlag)){
		        	viewHodler.areaTextView.setVisibility(View.GONE);
			        viewHodler.areaTextKey.setVisibility(View.GONE);
		        }else if("2".equals(tuanFlag)){
		        	viewHodler.areaTextView.setVisibility(View.VISIBLE);
			        viewHodler.areaTextKey.setVisibility(View.VISIBLE);
			        viewHodler.areaTextView.setText(tuanInfo.getCityName());
		        }
		        
		        //判断团购活动的状态
		        int status = judgeTuanInfoStatus(tuanInfo);
		        // Status codes map to labels and colours: 4 is grey "ended", 3 is orange "not
		        // open", and 1 is red "ongoing".
		        if(status == 4){
		        	viewHodler.statusText.setTextColor(getResources().getColor(R.color.huise));
		        	viewHodler.statusText.setText("已结束");	
		        }else if(status == 3){
		        	viewHodler.statusText.setTextColor(getResources().getColor(R.color.orange));
		        	viewHodler.statusText.setText("未开启");
		        }else if(status == 1){
		        	viewHodler.statusText.setTextColor(getResources().getColor(R.color.red));
		        	viewHodler.statusText.setText("进行中");
		        }
		        try {
					//加载商品图片，优先使用本地缓存
					String fileName = Md5Util.md5(tuanInfo.getGoodsPic());
					// The cache name is the MD5 of the URL plus the row position, so the same
					// picture at two positions is stored as two files.
					String path = Asynchronous.FILEPATH + fileName + position + ".image";
					File file = new File(path);
					Bitmap bmp = null;
					if(file.exists()){
						bmp = BitmapFactory.decodeFile(path);
					}
					// A missing file or one that fails to decode shows the default thumbnail, then
					// loads in the background under the same name without the ".image" suffix.
					if(bmp == null){
						viewHodler.groupPreviewMobileImage.setImageResource(R.drawable.product_thum_default);
						mAsynchronous.loadBitmap(tuanInfo.getGoodsPic(), fileName + position, new Asynchronous.ImageCb() {
							
							@Override
							public void imagecb(Bitmap obj, String imageUrl) {
								// Finds the view by tag. If no view in the list carries that tag,
								// the bitmap is not set.
								ImageView imageView = (ImageView) groupBuyingList.findViewWithTag(imageUrl);
								if(imageView != null){
									imageView.setImageBitmap(obj);
								}
							}
						});
					}else{
						viewHodler.groupPreviewMobileImage.setImageBitmap(bmp);
					}
					
					//设置背景
					ItemBackgroud mItemBackgroud = new ItemBackgroud();
					// Rows alternate between the two drawables: position 3 gives 3 % 2 = 1, which
					// is list_even_row.
					int colorPos = position % mItemBackgroud.itembacks.length;
					convertView.setBackgroundDrawable(getResources().getDrawable(mItemBackgroud.itembacks[colorPos]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	        return convertView;
		}
	}
	
	/**
	 * 底色样式
	 */
	private final class ItemBackgroud {		
		/**子项背景**/
		public int[] itembacks = {R.drawable.list_odd_row, R.drawable.list_even_row};
		
	}
	
	/**
	 * 无数据或请求失败时显示提示信息的Adapter
	 */
	private class MessageErrorAdapter extends ArrayAdapter<String>{
		/**
		 * Inflates a new row on every call and never reuses convertView; the list holds only the
		 * single message.
		 */
		private List<String> items;

		public MessageErrorAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = layoutInflater.inflate(R.layout.group_buying_list_error, null);
	        String message = items.get(position);
	        TextView textView = (TextView) convertView.findViewById(R.id.grup_buying_error_message);
	        textView.setText(message);
	        
	        return convertView;
		}
	}
	
	/**
	 * 团购进行中
	 */
	private class DataAsyncTask extends AsyncTask<String, Void, List<TuanInfo>>{
		
		@Override
		protected List<TuanInfo> doInBackground(String... params) {
			
			// The request uses no extra parameters: page "1", size "30", sorted by bulkBegin
			// descending.
			List<Parameter> parameters = new ArrayList<Parameter>();
			
			DateService serviceDate = new DateService();
			// Stores the service in the field; TuanForecastAsyncTask uses it later without
			// creating its own, so it depends on this task running first.
			tuanService = new TuanService();
			
			List<TuanInfo> tuanInfos = tuanService.getTaunSortInfoList(parameters, "1", "30", "bulkBegin", "desc", GroupBuyingListActivity.this ,new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					
					// Flag 1 starts a whole new task, which shows a new progress dialog and
					// repeats both requests.
					if(flag == 1){
						mAsyncTask = new DataAsyncTask();
						mAsyncTask.execute((String[]) null);
					}
				}
			});
			
			// Errors while fetching the server time are ignored; a failed parse leaves
			// serverNowDate unusable, and statuses depend on it.
			final String date = serviceDate.getCurrentSysteTime(null, GroupBuyingListActivity.this, new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
				}
			});
			Date nowTime = DateUtils.parseStringToDate(date, "yyyy-MM-dd HH:mm:ss");
			serverNowDate = nowTime;
			
			return tuanInfos;
		}
		
		@Override
		protected void onPostExecute(List<TuanInfo> result) {
			// With a null result no message is sent, so the forecast step never runs; the progress
			// dialog stays open until dismissed or the error callback closes it.
			if(result != null){
				tuanInfos = result;
				Message mesage = new Message();
				// The list is not shown yet; showing waits until the forecast items have been
				// appended.
				mesage.what = UNDERWAYTUAN;
				handler.sendMessage(mesage);
			}
		}

		@Override
		protected void onPreExecute() {
			onLoading();
		}
	}
	
	/**
	 * 套餐团购请求服务器——异步
	 */
	private class SimcardTuanAsyncTask extends AsyncTask<String, Void, List<TuanInfo>>{

		@Override
		protected List<TuanInfo> doInBackground(String... params) {
			
			List<Parameter> param = new ArrayList<Parameter>();
			tuanService = new TuanService();
			// Package offers use page "1" with size "100", also sorted by bulkBegin descending.
			List<TuanInfo> tuanInfos =tuanService.getSimcardSortInfo(param, "1", "100", "bulkBegin", "desc", GroupBuyingListActivity.this,new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					if(flag == 1){
						simcardTuanAsyncTask = new SimcardTuanAsyncTask();
						simcardTuanAsyncTask.execute((String[]) null);
					}
				}
			});
			
			return tuanInfos;
		}

		@Override
		protected void onPostExecute(List<TuanInfo> result) {
			// This assumes onPreExecute has already created the dialog through onLoading.
			mProgressDialog.dismiss();
			if(result != null){
				Message message = new Message();
				message.what = SIMCARDTUAN;
				// The list travels in msg.obj and is only cached in TUANRIGHT once the handler
				// accepts it.
				message.obj = result;
				handler.sendMessage(message);
			}
		}

		@Override
		protected void onPreExecute() {
			onLoading();
		}
	}
	
	/**
	 * 预购——异步
	 */
	
	private class TuanForecastAsyncTask extends AsyncTask<Void, Void, List<TuanInfo>>{

		@Override
		protected List<TuanInfo> doInBackground(Void... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
			// Needs tuanService, which DataAsyncTask has already set. A retry on flag 1 starts a
			// new task whose result goes through the same handler case.
			List<TuanInfo> tuanInfos = tuanService.getTaunForecastList(parameters, GroupBuyingListActivity.this, new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(flag == 1){
						tuanForecastAsyncTask = new TuanForecastAsyncTask();
						tuanForecastAsyncTask.execute((Void[]) null);
					}
				}
			});
			// Always returns a list, empty if the call fails, so the handler can still show the
			// ongoing offers alone.
			List<TuanInfo> tuanInfoForecasts = new ArrayList<TuanInfo>();
			if(tuanInfos != null && tuanInfos.size() > 0){
				for(TuanInfo tuanInfo : tuanInfos){
					// This mark makes onItemClick ignore the item and makes judgeTuanInfoStatus
					// return 3.
					tuanInfo.setIsForecast("true");
					tuanInfoForecasts.add(tuanInfo);
				}
				return tuanInfoForecasts;
			}
			return tuanInfoForecasts;
		}

		@Override
		protected void onPostExecute(List<TuanInfo> result) {
			// Closes the dialog that DataAsyncTask opened, since this task's onPreExecute does
			// nothing.
			mProgressDialog.dismiss();
			Message message = new Message();
			message.what = FORECASTTUAN;
			message.obj = result;
			handler.sendMessage(message);
		}

		@Override
		protected void onPreExecute() {
		}
		
	}

	/**
	 * Runs on the UI thread that created it, so the adapter and cache updates here happen outside
	 * the background work.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//套餐
				case SIMCARDTUAN:
						List<TuanInfo> result = (List<TuanInfo>) msg.obj;
						if(result != null && !result.isEmpty()){
							// A non-null code on the first element is read as a server error, and
							// the message row is shown instead.
							if(result.get(0).getCode() == null){
								groupBuyingList.setVisibility(View.VISIBLE);
								clientContext.getMembercenter().put(TUANRIGHT, result);
								setAdapter(result, "2");
							}else{
								setMessageAdapter();
							}
						}
					break;
				
				//预购加载完成，合并到进行中的列表
				case FORECASTTUAN:
						// Forecast items are kept only when the first one has no error code, and
						// they are added after the ongoing offers.
						if(tuanInfos != null){
							List<TuanInfo> result1 = (List<TuanInfo>) msg.obj;
							if(result1 != null && !result1.isEmpty() && result1.get(0).getCode() == null){
								tuanInfos.addAll(result1);
							}
							// Success is judged by the first element of the merged list. An empty
							// merge shows the message row.
							if(!tuanInfos.isEmpty() && tuanInfos.get(0).getCode() == null){
								groupBuyingList.setVisibility(View.VISIBLE);
								clientContext.getMembercenter().put(TUANLEFT, tuanInfos);
								setAdapter(tuanInfos, "1");
							}else{
								setMessageAdapter();
							}
						}
					break;
					
				//进行中加载完成，接着加载预购
				case UNDERWAYTUAN:
					// Forecast loading starts only after the ongoing list and server time are in
					// place.
					tuanForecastAsyncTask = new TuanForecastAsyncTask();
					tuanForecastAsyncTask.execute();
					break;
			}
		}
	};
}
