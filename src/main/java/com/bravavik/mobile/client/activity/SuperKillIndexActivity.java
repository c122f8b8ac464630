/*
 * Shows one flash-sale item and controls its buy button. onCreate reads the sale id from the
 * launching intent and starts DataAsyncTask, which fetches the sale details and the server clock.
 * Its result fills the views, starts SpikeGoodsNumAsyn to work out the remaining stock, and sets
 * the seconds left before the sale starts. While the screen is resumed, a timer posts a message
 * every second to the main-thread handler, which runs countdown and redraws the hour, minute and
 * second fields. Pressing buy runs a stock query and an eligibility query; the eligibility result
 * posts message 3, and the handler then either opens the order form or shows a toast.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.SpikeQuantityInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.utils.Md5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields written by the background tasks (spikeInfo, spikeGoodsCount, isCountineSpike, time) are
 * read by the handler on the main thread, so their values depend on which task has finished last.
 */
public class SuperKillIndexActivity extends MenuActivity implements View.OnClickListener {
	
	private static final String STOCK_STATE = "3";
	private static final String SPOT_STATE = "1";
	private static final String TRANSPORTATION_STATE = "2";
	private static final String TAG = "SuperKillIndexActivity";
	
	private Button viewSuperKillPreviewBtn;
	private Button viewSuperKillRuleBtn;
	private ImageView mobileThumImageView;
	private Button immediately_super_kil_btn;
	private TextView priceTextView;
	private TextView goodsNameTextView;
	private TextView startTimeTextView;
	private TextView superKillPriceTextView;
	/**
	 * Null until DataAsyncTask.onPostExecute assigns it; SpikeGoodsNumAsyn reads its total stock
	 * count and the buy flow reads its sale id.
	 */
	private SpikeInfo spikeInfo;/* 秒杀活动实体类*/
	private TextView superKillHH;
	private TextView superKillMM;
	private TextView superKillSS;
	/**
	 * days, hours, minutes and seconds are recomputed from time on every countdown tick and are
	 * only used for display.
	 */
	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	/**
	 * Seconds until the sale starts, measured against the server clock rather than the device
	 * clock.
	 */
	private long time;
	private ClientController controller = ClientController.getController(this);
	private LinearLayout super_kill_info_layout;
	
	
	private SpikeService spikeService = null;
	private DataAsyncTask mAsyncTask = null;
	/**
	 * Replaced on each onLoading call, so dismiss always acts on the most recently shown dialog.
	 */
	private ProgressDialog mProgressDialog;			//进度显示
	private ClientContext context; 					// 全局缓存数据
	private Asynchronous mAsynchronous;
	private Goods goods;
	private GoodsService goodsService;
	private UserService userService;
	DateService dateService;
	/*是否开始*/
	private boolean isSpiketart = false;
	/**
	 * Written by QueryInventoryAsyTask.onPostExecute.
	 */
	private String inventoryStatus = null;
	private String spikeId;
	/**
	 * Remaining stock as a decimal string, set by SpikeGoodsNumAsyn as total minus sold; countdown
	 * and the handler parse it and skip their checks while it is null.
	 */
	private String spikeGoodsCount;/*秒杀活动剩余商品数量*/
	private RelativeLayout mSuperKillTitleTime;
	private RelativeLayout mSuperKillTitleHide;
	/**
	 * Second parameter of SpikeGoodsNumAsyn: "1" from the buy flow, "" from the initial load.
	 */
	private String tag;/* 标志*/
	/**
	 * Only an exact "true" or "false" reply changes this flag, so any other reply leaves the
	 * previous value in place.
	 */
	private boolean isCountineSpike;/* 是否还能秒杀*/
	private int notification_id;
	
	/**
	 * init must run first because it reads spikeId from the intent, which
	 * DataAsyncTask.doInBackground uses; the task's parameters only have to be non-empty, and
	 * their contents are ignored.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.menuFun();
		setContentView(R.layout.super_kill_index);
		init();
		spikeService = new SpikeService();
		context = controller.getContext();
		goodsService = new GoodsService();
		userService = new UserService();
		dateService = new DateService();
		mAsynchronous = new Asynchronous(this);
		
		mAsyncTask = new DataAsyncTask();
		mAsyncTask.execute(new String[] { "", "0" });
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		cancelTimer();
	}
	
	private void cancelTimer(){
		if(timer != null){
			if(mTimerTask!=null)
				 mTimerTask.cancel();
			timer.purge();
			timer.cancel();
			// a cancelled Timer cannot be rescheduled, so let onResume create a new one
			timer = null;
		}
	}
	/**
	 * The task waits one second, then fires every second on the timer's daemon thread; it only
	 * posts message 1, so all view updates happen on the main thread. A timer is created only when
	 * cancelTimer has cleared the field.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (timer == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					Message mess = new Message();
					mess.what = 1;
					handler.sendMessage(mess);
				}
			};
			if (timer == null) {
				timer = new Timer(true);
			}
			timer.schedule(mTimerTask, 1000, 1000);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cancelTimer();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * spikeId comes from the "spikeId" extra, or else from the "spikeId" query parameter of the
	 * intent's data URI. The notification id defaults to 0 when the extra is absent.
	 */
	private void init() {
		priceTextView = (TextView)findViewById(R.id.price_textView);
		super_kill_info_layout=(LinearLayout) findViewById(R.id.super_kill_info_layout);
		viewSuperKillPreviewBtn = (Button)findViewById(R.id.viewSuperKillPreview_btn);
		viewSuperKillRuleBtn = (Button)findViewById(R.id.viewSuperKillRule_btn);
		mobileThumImageView = (ImageView)findViewById(R.id.mobile_thum_imageView);
		immediately_super_kil_btn = (Button)findViewById(R.id.immediately_super_kil_btn);
		goodsNameTextView = (TextView)findViewById(R.id.goods_name_textView);
		superKillHH = (TextView) findViewById(R.id.super_kill_hh);/*时*/
		superKillMM = (TextView) findViewById(R.id.super_kill_mm);/*分*/
		superKillSS = (TextView) findViewById(R.id.super_kill_ss);/*秒*/
		superKillPriceTextView = (TextView) findViewById(R.id.super_kill_price_textView);/*秒杀价*/
		startTimeTextView = (TextView) findViewById(R.id.start_time_textView);/*活动开始时间*/
		mSuperKillTitleTime = (RelativeLayout) findViewById(R.id.super_kill_title_time);
		mSuperKillTitleHide = (RelativeLayout) findViewById(R.id.super_kill_title_hide);
		
		viewSuperKillPreviewBtn.setOnClickListener(this);
		viewSuperKillRuleBtn.setOnClickListener(this);
		mobileThumImageView.setOnClickListener(this);
		immediately_super_kil_btn.setOnClickListener(this);

		Intent it =getIntent();
		spikeId = it.getStringExtra("spikeId");
		if (spikeId == null && it.getData() != null) {
			spikeId = it.getData().getQueryParameter("spikeId");
		}
		notification_id = it.getIntExtra("notification_id", 0);
		GetConfig.cancelNotif(this, notification_id);
	}
	
	/**
	 * The thumbnail opens the product detail only when the sale info has a non-empty goods id;
	 * otherwise the click is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mobile_thum_imageView :
			if(spikeInfo == null || spikeInfo.getGoodsId() == null || spikeInfo.getGoodsId().equals("")){
				break;
			}
			Intent intent = new Intent();
			intent.setClass(this, MobileProductDetailActivity.class);
			intent.putExtra("goodsId", spikeInfo.getGoodsId());
			startActivity(intent);
			break;
		case R.id.immediately_super_kil_btn:
			immediatelySuperKill();
			break;
		case R.id.viewSuperKillRule_btn:
			controller.intentactivity(SuperKillHelpActivity.class);			
			break;
		case R.id.viewSuperKillPreview_btn:
			controller.intentactivity(SuperKillPreviewListActivity.class);			
			break;
		}
		
	}
	/**
	 * Runs only when AlertUi.checkLogin passes. The stock query uses tag "1" and the eligibility
	 * query uses the cached user id; the eligibility result is what finally decides the purchase
	 * through message 3.
	 */
	private void immediatelySuperKill(){
		if(AlertUi.checkLogin(this)){
			UserLoginResponseBody loginResponseBody = (UserLoginResponseBody)ClientController.
					getController().getContext().getOverallcache("currentUser");
			SpikeGoodsNumAsyn spikeGoodsNumAsyn = new SpikeGoodsNumAsyn();
			spikeGoodsNumAsyn.execute(new String[]{spikeInfo.getSpikeId(),"1"});/*判断秒杀商品是否有量*/
			QueryIsCountineSpikeAsyTask queryIsCountineSpikeAsyTask = new QueryIsCountineSpikeAsyTask();
			queryIsCountineSpikeAsyTask.execute(new String[]{spikeInfo.getSpikeId(),loginResponseBody.getUserId()});/*判断商品是否还可秒杀*/
		}
	}
	
	/**
	 * Runs once a second from the handler.
	 */
	private void countdown() {
		Log.i("Timer", "秒杀倒计时……");
		// Counts down to zero; -1 marks a start that could not be placed in time. At 0, each tick
		// keeps re-running the start or sold-out check below.
		if (time > 0) {
			time -= 1;
		}
		//判断是否开始
		days = time / (3600 * 24);
		hours = (time - days * 3600 * 24) / 3600;
		minutes = (time - days * 3600 * 24 - hours * 3600) / 60;
		seconds = (time - days * 3600 * 24 - hours * 3600 - minutes * 60);
		hours += days * 24;
		// While time stays at 0 and stock is positive, every tick calls setSuperKillButtonStart
		// again. When time is 0 or -1 and stock is gone, the countdown pane is swapped for the
		// hidden-title pane.
		if(time == 0 && spikeGoodsCount != null && Integer.parseInt(spikeGoodsCount) > 0){
			setSuperKillButtonStart();
		}else if(time <= 0 && spikeGoodsCount != null && Integer.parseInt(spikeGoodsCount) <= 0){
			mSuperKillTitleTime.setVisibility(View.GONE);
			mSuperKillTitleHide.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 促销活动开始，设置秒杀按钮为可点击状态
	 */
	private void setSuperKillButtonStart(){
		// Swaps the countdown pane for the hidden-title pane and turns the buy button on with the
		// active background and label.
		mSuperKillTitleTime.setVisibility(View.GONE);
		mSuperKillTitleHide.setVisibility(View.VISIBLE);
		if(immediately_super_kil_btn != null){
			immediately_super_kil_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.goup_buying_submit));
			immediately_super_kil_btn.setEnabled(true);
			immediately_super_kil_btn.setText("立即开杀");
		}
	}
	
	/**
	 * Fills the views only when the info is non-null and its code is null. The image cache key is
	 * the MD5 of the image URL, stored as a file under Asynchronous.FILEPATH with the ".image"
	 * suffix.
	 */
	private void viewShowDate(SpikeInfo spikeInfo) {
		
		if (spikeInfo != null && spikeInfo.getCode() == null) {
			priceTextView.setText("￥"+spikeInfo.getOldGoodsPrice());
			goodsNameTextView.setText(spikeInfo.getSpikeName());
			superKillPriceTextView.setText("￥"+spikeInfo.getSpikePrice());/* 秒杀价格*/
			startTimeTextView.setText(spikeInfo.getSpikeStart());/* 活动开始时间*/
			// 商品图片
			String imageFileName = spikeInfo.getSpikeImg();/*秒杀商品图片*/
			if (imageFileName != null && !"".equals(imageFileName)) {
				imageFileName = Md5Util.md5(imageFileName);
				Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH + imageFileName + ".image");
				// On a cache miss, whatever loadBitmap returns is shown at once, and the callback
				// sets the bitmap again when it delivers one.
				if (cachedImage == null) {
					cachedImage = mAsynchronous.loadBitmap(spikeInfo.getSpikeImg(), imageFileName, new Asynchronous.ImageCb() {
						@Override
						public void imagecb(Bitmap obj, String imageUrl) {
							mobileThumImageView.setImageBitmap(obj);
						}
					});
				}
				mobileThumImageView.setImageBitmap(cachedImage);
			}
		}
	}

	private Date mNowDate;
	private TimerTask mTimerTask;
	private Timer timer;
	/**
	 * Message 1 is the timer tick. Message 3 is the result of the eligibility query, which is
	 * checked against the current value of spikeGoodsCount.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				countdown();
				superKillHH.setText(Long.toString(hours));
				superKillMM.setText(Long.toString(minutes));
				superKillSS.setText(Long.toString(seconds));
			}
			if(msg.what == 3){
				// Stock is checked before eligibility, so a sold-out sale shows the sale-ended
				// toast no matter what the eligibility reply was.
				if(spikeGoodsCount != null && Integer.parseInt(spikeGoodsCount) > 0){
					/* 判断用户可是否继续秒杀*/
					if(isCountineSpike){
						Intent intent = new Intent();
						// The whole SpikeInfo is passed to the order form under the
						// "balance_good_page" key.
						intent.putExtra("balance_good_page", spikeInfo);
						intent.setClass(SuperKillIndexActivity.this, FillOrderActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(SuperKillIndexActivity.this, "您不能再继续秒杀该商品", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(SuperKillIndexActivity.this, "秒杀已结束！", Toast.LENGTH_LONG).show();
				}
			}
		};
	};
	
	/*后台获得秒杀AsyncTask*/
	private class DataAsyncTask extends AsyncTask<String, Void, SpikeInfo> {
		/**
		 * Server time string, written in doInBackground and parsed in onPostExecute; it is fetched
		 * only when the sale info loaded.
		 */
		private String nowDateStr;

		/**
		 * On a network exception with flag 1, either callback dismisses the dialog and starts a
		 * fresh DataAsyncTask, replacing mAsyncTask.
		 */
		@Override
		protected SpikeInfo doInBackground(String... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
			SpikeInfo spikeInfo =null;
			if(params != null && params.length>0){
				spikeInfo = spikeService.getSpikeInfoBySpikeId(spikeId,parameters, SuperKillIndexActivity.this,
						new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						if(mProgressDialog != null && mProgressDialog.isShowing()){
							mProgressDialog.dismiss();	  
						}
						if(flag == 1){
							mAsyncTask = new DataAsyncTask();
							mAsyncTask.execute(new String[]{"", "0"});
						}
					}
				});
				if(spikeInfo != null){
					// The server clock is used so that the countdown does not depend on the
					// device's time setting.
					nowDateStr = dateService.getCurrentSysteTime(null, SuperKillIndexActivity.this,new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							if(mProgressDialog != null && mProgressDialog.isShowing()){
								mProgressDialog.dismiss();	  
							}
							if(flag == 1){
								mAsyncTask = new DataAsyncTask();
								mAsyncTask.execute(new String[]{"", "0"});
							}
						}
					});
				}
			}
			return spikeInfo;
		}
		/**
		 * 显示loading页面
		 */
		@Override
		protected void onPreExecute() {
			// Shows a cancelable loading dialog, which onPostExecute dismisses.
			onLoading();
		}
		/**
		 * 显示获取到的数据
		 */
		@Override
		protected void onPostExecute(SpikeInfo result) {
			// spikeInfo is assigned even when the result is null, so a failed load clears any
			// earlier info.
			mProgressDialog.dismiss();
			spikeInfo = result;
			if(result != null){
				viewShowDate(result);
				// Starts the stock query with an empty tag, separate from the buy flow.
				getGoodsTask(result);
				try{
					// Both the start time and the server time are parsed with this same pattern.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					
					Date startDate = sdf.parse(result.getSpikeStart());/* 开始时间*/
				    Date nowDate = sdf.parse(nowDateStr);
				    // Example: start 10:00:00 and server time 09:58:30 give time 90, so the first
				    // tick displays 0:1:29.
				    time = (startDate.getTime() - nowDate.getTime())/1000;					
					if(nowDate.before(startDate)){
			    		// 即将开始
			    		immediately_super_kil_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_font_btn_disable));
			    		immediately_super_kil_btn.setTextColor(getResources().getColor(R.color.white));
			    		immediately_super_kil_btn.setText("即将开始");
			    		immediately_super_kil_btn.setEnabled(false);
			    		mSuperKillTitleTime.setVisibility(View.VISIBLE);
			    		mSuperKillTitleHide.setVisibility(View.GONE);
					} else {
						// The sale has already started, so time is set to 0 and the timer is
						// cancelled. The field stays non-null, so onResume creates a new timer
						// only after cancelTimer clears it on the next pause or stop.
						time = 0;
						// A failed earlier load may have turned the button off.
						immediately_super_kil_btn.setEnabled(true);
						if(timer != null){
							timer.cancel();
						}
						} 	
				}catch(Exception e){
					e.printStackTrace();
					// No server time or no readable start: whether the sale has begun is unknown,
					// so the button stays off and the countdown does not open it.
					time = -1;
					// The countdown pane is hidden so no countdown is shown for an unknown start.
					immediately_super_kil_btn.setEnabled(false);
					mSuperKillTitleTime.setVisibility(View.GONE);
				}
					
			}
		}
	/**
	 * 查询商品信息
	 */
	private void getGoodsTask(SpikeInfo spikeInfo){
		// The else branch dismisses the dialog and hides the info layout with a toast.
		if (spikeInfo != null) {
			SpikeGoodsNumAsyn spikeGoodsNumAsyn = new SpikeGoodsNumAsyn();
			spikeGoodsNumAsyn.execute(new String[]{spikeInfo.getSpikeId(),""});/*判断秒杀商品是否有量*/
		}
		else { // 获取商品信息失败
			mProgressDialog.dismiss();
			nullTuanInfoAlert();
		}	
	}	
	}
	
	/**
	 * 显示Loading页面
	 */
	private void onLoading() {
		// Each call creates and shows a new dialog and stores it in the field; a back press can
		// cancel it.
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	/**
	 * 获取秒杀商品信息失败，显示该布局
	 */
	private void nullTuanInfoAlert() {
		// Hides the whole info layout so no empty sale details are shown.
		Toast.makeText(this, "暂无秒杀信息！", Toast.LENGTH_LONG).show();
		super_kill_info_layout.setVisibility(View.GONE);
	}
	/*商品是否还有库存*/
	private class QueryInventoryAsyTask extends AsyncTask<String, Void, String>{

		/**
		 * Takes the goods id as params[0]. Network errors are ignored, so a failed call yields
		 * whatever the service returns.
		 */
		@Override
		protected String doInBackground(String... params) {
			String inventory = null;
			List<Parameter> parameters = new ArrayList<Parameter>();
			if(params != null && params.length > 0){
				String goodsId = params[0];/*商品id*/
				
				inventory = goodsService.inspectionGoods(goodsId, parameters, SuperKillIndexActivity.this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
			}
			return inventory;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(String result) {
			inventoryStatus = result;
		}
	}
	/*查询秒杀剩余商品*/
	private class SpikeGoodsNumAsyn extends AsyncTask<String,Void,String>{

		/**
		 * tag is stored in the shared field while still on the background thread, before the stock
		 * query runs.
		 */
		@Override
		protected String doInBackground(String... params) {
			String spikeGoodsCount1 = null;
			List<Parameter> parameters = new ArrayList<Parameter>();
			if(params != null && params.length > 0){
				tag = params[1];
				String spikeId = params[0];
				// A network exception restarts the whole buy flow through immediatelySuperKill.
				SpikeQuantityInfo spikeQuantityInfo = spikeService.getSpikeGoodsNum(spikeId, parameters, SuperKillIndexActivity.this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						immediatelySuperKill();
					}
				});
				if(spikeQuantityInfo != null){
					spikeGoodsCount1 = spikeQuantityInfo.getCountNum();
				}
			}
			return spikeGoodsCount1;
		}

		@Override
		protected void onPreExecute() {
			
		}

		/**
		 * Requires spikeInfo to be set, and does nothing when the total count is null.
		 */
		@Override
		protected void onPostExecute(String result) {
			String spikeCount = spikeInfo.getSpikeGoodsCount();/*商品数量*/
			if(spikeCount != null){
				String countValue = "0";
				if(result != null){
					countValue = result;
				}
				// Remaining = total − sold; for example, total "50" and sold "12" give "38". A
				// null reply counts as 0 sold, and non-numeric strings make parseInt throw.
				spikeGoodsCount = String.valueOf(Integer.parseInt(spikeCount) - Integer.parseInt(countValue));/*获取最新的商品数量*/
				// With no stock left, the button shows the ended state and is disabled, and the
				// countdown pane is hidden.
				if(spikeGoodsCount == null || Integer.parseInt(spikeGoodsCount)<=0){
					 immediately_super_kil_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_font_btn_disable));
					 immediately_super_kil_btn.setTextColor(getResources().getColor(R.color.white));
					 immediately_super_kil_btn.setText("秒杀结束");
					 immediately_super_kil_btn.setEnabled(false);
					 mSuperKillTitleHide.setVisibility(View.VISIBLE);
		    		 mSuperKillTitleTime.setVisibility(View.GONE);
				}
				if(tag.equals("1")){
					UserLoginResponseBody loginResponseBody = (UserLoginResponseBody)ClientController.
							getController().getContext().getOverallcache("currentUser");
				}
			}
		}
	}
	
	/*判断用户是可继续秒杀该商品*/
	private class QueryIsCountineSpikeAsyTask extends AsyncTask<String,String,String>{

		/**
		 * Takes the sale id and member id in that order; a network exception with flag 1 restarts
		 * the buy flow through immediatelySuperKill.
		 */
		@Override
		protected String doInBackground(String... params) {
			String value = null;
			List<Parameter> parameters = new ArrayList<>();
			if(params != null && params.length > 0){
				String spikeId = params[0];/*秒杀活动id*/
				String memberId = params[1];/*会员id*/
				value = userService.getIsCountineSpike(spikeId, memberId, parameters, SuperKillIndexActivity.this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						if(flag == 1){
							immediatelySuperKill();
						}
					}
				});
			}
			return value;
		}

		@Override
		protected void onPreExecute() {
			onLoading();
		}

		/**
		 * Message 3 is posted even for a null or unexpected reply, so the handler then decides
		 * using whatever isCountineSpike already held.
		 */
		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			/* 是否能继续秒杀*/
			if(result != null && result.equals("true")){
				isCountineSpike = true;
			}else if(result != null && result.equals("false")){
				isCountineSpike = false;
			}
			Message message = new Message();
			message.obj = result;
			message.what = 3;
			handler.sendMessage(message);
		}
	}
}
