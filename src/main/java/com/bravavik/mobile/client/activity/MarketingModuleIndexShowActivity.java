/*
 * Shows one group-buy or spike sale and lets the user join it. onCreate reads the activity and
 * group ids from the launching Intent, binds the views and starts LoadActivityTask with the third
 * argument "1". The static helpers take the activity instance and work directly on its fields.
 * initActivityPage fills the page from an ActivityInfo and turns serverTime into two second
 * counters. On its first call it also picks a state with getActivityState and starts a one-second
 * Timer, and refreshCountdown then counts those seconds down and switches the buy button and hint
 * text; serverTime must be set before initActivityPage runs.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.helper.ActivityApi;
import com.bravavik.mobile.client.auth.login.LoginChecker;
import com.bravavik.mobile.client.domain.ActivityInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.widget.TextViewExt;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MarketingModuleIndexShowActivity extends MenuActivity 
							implements View.OnClickListener{
	TextView titleText;//标题
	ImageView goodsImage;//商品缩略图
	/**
	 * Bitmap shown in goodsImage, taken from the loader's cache or its async load; onDestroy
	 * recycles it through BitmapUtils.
	 */
	Bitmap goodsBitmap;	
	TextView countdownHint;
	TextView peopleCountView;//购买次数
	TextView priceView;//价格
	TextView oldPriceView;//原价
	/**
	 * Hidden with INVISIBLE, which keeps its space in the layout, when CountinueBuyNum is "-1".
	 */
	LinearLayout deviceCountLayout;
	TextView deviceCountView;//设备数量
	TextView countdownView;//倒计时
	TextView giftInfoView;//赠品信息
	TextView titleText2;
	Button buyButton;
	private ImageView shareButton;

	private RadioButton productInfoTab;//产品信息
	private RadioButton introduceTab;//活动介绍

	private RelativeLayout productLayout; // 产品信息
	private RelativeLayout introduceLayout;//活动介绍
	private WebView introduceWebView;
	private TextViewExt titleView;

	TuanService productManager;			
	TuanService activityManager = null;
	TuanService orderManager= null;
	SpikeService messageManager  = null;

	/**
	 * Until this is set, the buy button and both tabs do nothing when clicked, and neither does
	 * the goods image.
	 */
	ActivityInfo activityInfo;
	ActivityApi activityApi;
	/**
	 * Both ids come from the Intent extras "activityId" and "activityGroupId" and are passed as
	 * the first two arguments of LoadActivityTask.
	 */
	String activityId;
	String activityGroupId;
	/**
	 * Created only on the first initActivityPage call, for state 1 of a non-spike sale and for
	 * state 2; onDestroy cancels the timer.
	 */
	Timer countdownTimer;
	TimerTask countdownTask;
	private String emptyText="";

	private final String activityIdKey = "activityId";
	private final String activityGroupIdKey = "activityGroupId";
	/**
	 * Values 1 to 3 match what getActivityState returns; it returns 0 when the data is missing or
	 * the state is undecided.
	 */
	private final int code1 =1;								//活动状态  正常可购买  
	private final int code2 =2;								//活动状态  未开始 
	private final int code3 =3;								//活动状态  已经结束
	private final int code4 =4;
	private final int code5 =5;
	private final int code6 =6;
	private final int code7 =7;
	private final int code8 =8;
	private final int code9 =9;
	/**
	 * Stays -1 until initActivityPage first runs, which raises it to 0 so that state selection and
	 * timer start happen only once.
	 */
	int initState = -1;
	
	/**
	 * Holds count minus usedCount as a decimal string, written by checkRemaining.
	 */
	String lastDiff ="0";

	Date serverTime;//服务器时间
	HiCDMAProgressBarView progressView;
	
	/**
	 * Obtained in a field initializer, so the controller is bound to this instance before onCreate
	 * runs.
	 */
	ClientController serviceHelper = ClientController.getController(this);
	
	Asynchronous imageLoader;
	
	Handler handler = new CountdownHandler(this);
	
	/**
	 * refreshCountdown lowers each counter only while it is positive, and treats any value at or
	 * below 0 as the moment reached; a time already in the past gives a negative start value that
	 * stays as it is.
	 */
	long spikeRemainSeconds = 0; 								//距离活动开始的时间,单位是Second
	long groupRemainSeconds = 0;								//距离活动结束的时间,单位是Second
	
	/**
	 * Compares serverTime with the begin date and the stock string. For example, with begin
	 * 10:00:00 and serverTime 09:00:00 it returns 2; at serverTime 11:00:00 it returns 1 with
	 * CountinueBuyNum "5" and 3 with "0".
	 */
	private int getActivityState(ActivityInfo activityInfo){
		int state =0;	
		// The loop body runs once, and each branch breaks out with its state.
		do{
			if (activityInfo==null || serverTime == null) {
				state = 0; 
				break;	
			}
			String activityType = activityInfo.getActivityType();
			String beginDate = activityInfo.getBulkBegin();
			String endDate = activityInfo.getBulkEnd();
			String bulkBuyNumStr = activityInfo.getCountinueBuyNum();
						
			if(bulkBuyNumStr == null || beginDate == null || endDate == null) {
				state = 0; 
				break;
			} else {
				// Both dates must use the "yyyy-MM-dd HH:mm:ss" pattern.
				Date begin = DateUtils.parseStringToDate(beginDate, "yyyy-MM-dd HH:mm:ss");
				Date end = DateUtils.parseStringToDate(endDate, "yyyy-MM-dd HH:mm:ss");
				int bulkBuyNum = Integer.parseInt(bulkBuyNumStr!=null?bulkBuyNumStr:"0");	
				if(serverTime.before(begin)){
					state = 2;
					break;
				} else if(begin.before(serverTime)){
					if(bulkBuyNum==0){//库存为0
						state = 3;
						break;
					}else{
						state = 1;
						break;
					}
				} else if(ActivityTypes.Miao.code.equals(activityType) || !end.before(serverTime)){			
					if(bulkBuyNum<=0){
						state = 3;
						break;
					}else{
						state = 0;
						break;
					}
				} else {
					state = 3;
					break;
				}
			}	
		}while(true);		
		return state;
	}
	
		
	/**
	 * 倒计时显示
	 */
	private static String formatCountdown(long timeSeconds){
		// Splits the seconds into hours, minutes and seconds, padding minutes and seconds to two
		// digits. For example, 90061 gives 1 day, 1 h, 1 min and 1 s, which prints as "25:01:01";
		// zero or less gives "".
		StringBuffer sb = new StringBuffer();
		if (timeSeconds > 0){
			long residualDay = timeSeconds/(86400);	//天
			long residualHour = (timeSeconds-3600*residualDay*24)/3600;	//时
			long residualMin = (timeSeconds-3600*residualDay*24-3600*residualHour)/60;	//分
			long residualSeconds = (timeSeconds-3600*residualDay*24-3600*residualHour-60*residualMin);	//秒
			
			// Days are folded into the hour field, so the text never shows a day part.
			residualHour = residualHour + 24*residualDay;//把天数转化为小时数
			sb.append(residualHour).append(":")
			.append(residualMin<10 ? ("0"+residualMin):residualMin).append(":")
			.append(residualSeconds<10 ? ("0"+residualSeconds):residualSeconds);
		}else sb.append("");
		return sb.toString();
	}
	
	/**
	 * 按钮变成可用
	 */
	static void enableButton(TextView textView,Button buyButton,String countdown){
		if(textView != null && buyButton != null && countdown != null){
			buyButton.setEnabled(true);	//可用
			textView.setText(countdown);
			buyButton.setText("");
		}
	}
	
	/**
	 * 按钮变成不可用
	 */
	static void disableButton(TextView textView,Button buyButton,String countdown){
		if(textView != null && buyButton != null && countdown != null){
			buyButton.setEnabled(false);
			textView.setText(countdown);
			buyButton.setText("");
		}
	}
	
	/** 未开始时按钮不可用，显示距离开始的倒计时 */
	static void disableCountdownButton(TextView textView,Button buyButton,String countdown){
		if(textView != null && buyButton != null && countdown != null){
			buyButton.setEnabled(false);
			textView.setText(countdown);
			buyButton.setText("");
		}
	}

	// 页面设置
	static void initActivityPage(MarketingModuleIndexShowActivity activity, ActivityInfo info){
		if (info != null) {
			String totalBuyNum = info.getTotalBuyNum();
			if (totalBuyNum == null || "".equals(totalBuyNum)) {
				totalBuyNum = "0";
			}
			String bulkBuyTitle = info.getBulkBuyTitle();
			if (bulkBuyTitle != null) {
				//标题以 & 分成两行
				if (bulkBuyTitle.indexOf("&") != -1) {
					String[] titles = bulkBuyTitle.split("&");
					if (titles.length > 0) {
						activity.titleText.setText(titles[0]);
						if (titles.length > 1) {
							activity.titleText2.setText(titles[1]);
						}
					}
				} else {
					activity.titleText.setText(bulkBuyTitle);
				}
			}
			activity.peopleCountView.setText(totalBuyNum);
			activity.giftInfoView.setText(info.getDescSimple());
			activity.priceView.setText(info.getBulkBuyPrice());
			activity.oldPriceView.setText(info.getGoodsPrice());
			activity.deviceCountView.setText(info.getCountinueBuyNum());
			// Sets the strike-through flag on the old price.
			activity.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
			Date bulkBegin = DateUtils.parseStringToDate(info.getBulkBegin(), "yyyy-MM-dd HH:mm:ss");
			Date bulkEnd = DateUtils.parseStringToDate(info.getBulkEnd(), "yyyy-MM-dd HH:mm:ss");
			// For example, begin 10:00:00 and serverTime 09:59:00 give (60000 ms) / 1000 = 60
			// seconds until the start.
			if (activity.serverTime != null && bulkBegin != null) {
				activity.spikeRemainSeconds = (bulkBegin.getTime() - activity.serverTime.getTime()) / 1000L;
			}
			if (bulkEnd != null) {
				activity.groupRemainSeconds = (bulkEnd.getTime() - activity.serverTime.getTime()) / 1000L;
			}
			if ("-1".equals(info.getCountinueBuyNum())) {
				activity.deviceCountLayout.setVisibility(View.INVISIBLE);
			} else {
				activity.deviceCountLayout.setVisibility(View.VISIBLE);
			}
			String goodsPic = info.getGoodsPic();
			// Uses the cached bitmap for the path if there is one; otherwise it starts an async
			// load keyed by the MD5 of the path, with GoodsImageCallback receiving the result, and
			// shows whatever loadBitmap returned meanwhile.
			if (goodsPic != null && !"".equals(goodsPic)) {
				String cacheKey = Md5Util.md5(goodsPic);
				activity.goodsBitmap = activity.imageLoader.getBitmapByImagePath(info.getGoodsPic());
				if (activity.goodsBitmap == null) {
					activity.goodsBitmap = activity.imageLoader.loadBitmap(info.getGoodsPic(), cacheKey, new GoodsImageCallback(activity));
				}
				activity.goodsImage.setImageBitmap(activity.goodsBitmap);
			}
				//首次加载时根据活动状态设置按钮和倒计时
				if (activity.initState == -1) {
					activity.initState++;
					int state = activity.getActivityState(info);
					String activityType = info.getActivityType();
					switch (state) {
					// A running spike just enables the button, with no timer. A running group buy
					// starts RunningCountdownTask at once and then every 1000 ms on a daemon
					// Timer.
					case 1:
						if (ActivityTypes.Miao.code.equals(activityType)) {
							activity.countdownHint.setText("距离开始还有 [时：分：秒]");
							enableButton(activity.countdownView, activity.buyButton, "");
							break;
						}
						activity.countdownHint.setText("距离结束还有 [时：分：秒]");
						activity.countdownTask = new RunningCountdownTask(activity);
						activity.countdownTimer = new Timer(true);
						activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
						break;
					// Not started yet: the button is disabled and PendingCountdownTask counts down
					// to the start.
					case 2:
						disableCountdownButton(activity.countdownView, activity.buyButton, "");
						activity.countdownTask = new PendingCountdownTask(activity);
						activity.countdownTimer = new Timer(true);
						activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
						break;
					// Ended or sold out: the button is disabled and no timer is started.
					case 3:
						disableButton(activity.countdownView, activity.buyButton, "");
						break;
					default:
						break;
					}
				}
		}
	}

	//计算两数之差并保存，差大于0时返回true
	static boolean checkRemaining(MarketingModuleIndexShowActivity activity, String count, String usedCount){
		boolean remaining = false;
		if (count != null) {
			activity.lastDiff = String.valueOf(Integer.parseInt(count) - Integer.parseInt(usedCount));
			if (activity.lastDiff != null && Integer.parseInt(activity.lastDiff) > 0) {
				remaining = true;
			}
		}
		return remaining;
	}

	//每秒刷新倒计时
	static void refreshCountdown(MarketingModuleIndexShowActivity activity, ActivityInfo info){
		if (info != null) {
			if (activity.spikeRemainSeconds > 0L) {
				activity.spikeRemainSeconds -= 1L;
			}
			if (activity.groupRemainSeconds > 0L) {
				activity.groupRemainSeconds -= 1L;
			}
			String activityType = info.getActivityType();
			if (activityType != null) {
				if (!ActivityTypes.Miao.code.equals(activityType)) {
					// For a group buy, both counters at or below 0 mean the sale is over, so the
					// task stops and the button is disabled. Spike left above 0 with group at or
					// below 0 matches none of these branches and leaves the view as it was.
					if (activity.spikeRemainSeconds <= 0L && activity.groupRemainSeconds <= 0L) {
						activity.countdownTask.cancel();
						disableButton(activity.countdownView, activity.buyButton, "");
					}
					// Started but not ended: for example, with spike 0 and group 3661 the button
					// is enabled under "1:01:01".
					if (activity.spikeRemainSeconds <= 0L && activity.groupRemainSeconds > 0L) {
						activity.countdownHint.setText("距离结束还有 [时：分：秒]");
						String countdownText = formatCountdown(activity.groupRemainSeconds);
						enableButton(activity.countdownView, activity.buyButton, countdownText);
					}
					if (activity.spikeRemainSeconds > 0L && activity.groupRemainSeconds > 0L) {
						activity.countdownHint.setText("距离开始还有 [时：分：秒]");
						String countdownText = formatCountdown(activity.spikeRemainSeconds);
						disableCountdownButton(activity.countdownView, activity.buyButton, countdownText);
					}
				} else {
					// A spike only counts down to its start; at 0 the task stops and the button is
					// enabled.
					activity.countdownHint.setText("距离开始还有 [时：分：秒]");
					if (activity.spikeRemainSeconds <= 0L) {
						activity.countdownTask.cancel();
						enableButton(activity.countdownView, activity.buyButton, "");
					}
					if (activity.spikeRemainSeconds > 0L) {
						String countdownText = formatCountdown(activity.spikeRemainSeconds);
						disableCountdownButton(activity.countdownView, activity.buyButton, countdownText);
					}
				}
			}
		}
	}

	/**
	 * Gives the helper classes access to the private getActivityState.
	 */
	static int getActivityStateOf(MarketingModuleIndexShowActivity activity, ActivityInfo info){
		return activity.getActivityState(info);
	}

	//提交团购或秒杀
	static void joinActivity(MarketingModuleIndexShowActivity activity, ActivityInfo info){
		if (info != null && info != null && LoginChecker.checkLogin(activity, "")) {
			activity.serviceHelper.getContext();
			UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
			if (currentUser != null) {
				String userId = currentUser.getUserId();
				if (userId != null) {
					// Group buy: goodsId comes from the Intent extra "ACTIVIYGOODSID", not from
					// info.
					if (ActivityTypes.Tuan.code.equals(info.getActivityType())) {
						Map<String, Object> params = new HashMap<>();
						params.put("bulkId", info.getBulkBuyId());
						params.put("goodsName", info.getGoodsName());
						params.put("price", info.getBulkBuyPrice());
						params.put("goodsId", activity.getIntent().getStringExtra("ACTIVIYGOODSID"));
						params.put("memberId", userId);
						activity.activityApi.request("activity", "bulkBuy", params);
					}
					// Spike: the bulk buy id is sent as spikeId and the title as goodsName.
					if (ActivityTypes.Miao.code.equals(info.getActivityType())) {
						Map<String, Object> params = new HashMap<>();
						params.put("spikeId", info.getBulkBuyId());
						params.put("goodsName", info.getBulkBuyTitle());
						params.put("price", info.getBulkBuyPrice());
						params.put("goodsId", info.getGoodsId());
						params.put("memberId", userId);
						activity.activityApi.request("activity", "spike", params);
					}
				}
			}
		}
	}

	/**
	 * Each call creates and shows a new progress view, replacing the reference to the previous
	 * one.
	 */
	static void showProgressView(MarketingModuleIndexShowActivity activity){
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		// A group buy reloads through LoadActivityTask with third argument "3", where onCreate
		// used "1"; a spike runs JoinSpikeTask with the bulk buy id.
		case R.id.immediately_btn:		
			if(LoginChecker.checkLogin(this,"") && activityInfo != null){
				String activityTYpe = activityInfo.getActivityType();
				//团购
				if (ActivityTypes.Tuan.code.equals(activityTYpe)) {
					new LoadActivityTask(MarketingModuleIndexShowActivity.this, (byte) 0).execute(activityId,activityGroupId,String.valueOf(3));
				}
				//秒杀		
				if (ActivityTypes.Miao.code.equals(activityTYpe)) {				
					new JoinSpikeTask(MarketingModuleIndexShowActivity.this, (byte) 0).execute(activityInfo.getBulkBuyId());					
				}
			}
			break;
		// Background _0 marks the selected tab and _1 the other one. Both tabs load descDetail
		// into introduceWebView.
		case R.id.product_info:  //产品信息
			//设定 tab 选中
			introduceTab.setBackgroundResource(R.drawable.marketing_product_text_show_1);
			productInfoTab.setBackgroundResource(R.drawable.marketing_product_text_show_0);
			
			productLayout.setVisibility(View.VISIBLE);
			introduceLayout.setVisibility(View.GONE);
			
			if (activityInfo!=null) {
				introduceWebView.getSettings().getJavaScriptEnabled();
				// The HTML is loaded against "about:blank" as its base URL, with no history URL.
				introduceWebView.loadDataWithBaseURL("about:blank",activityInfo.getDescDetail(), "text/html", "utf-8", null);
			}
			break;
		case R.id.activity_introduce: //活动介绍
			productLayout.setVisibility(View.GONE);
			introduceLayout.setVisibility(View.VISIBLE);
			
			introduceTab.setBackgroundResource(R.drawable.marketing_product_text_show_0);
			productInfoTab.setBackgroundResource(R.drawable.marketing_product_text_show_1);
			if (activityInfo!=null) {
				introduceWebView.getSettings().getJavaScriptEnabled();
				introduceWebView.loadDataWithBaseURL("about:blank", activityInfo.getDescDetail(), "text/html", "utf-8", null);
			}
			break;
		// Opens MobileProductDetailActivity only when the goods id is non-empty.
		case R.id.marketing_product_show://点击商品图片 跳到商品详情
			if (activityInfo!=null&&activityInfo.getGoodsId()!=null&&!activityInfo.getGoodsId().equals("")) {
				Intent intent = new Intent();
				intent.setClass(this, MobileProductDetailActivity.class);
				intent.putExtra("goodsId", activityInfo.getGoodsId());//商品id 
				startActivity(intent);
			}
			break; 

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.marketing_module_show);
		
		//上个页面传递过来的 参数处理
		Intent intent = getIntent();
		activityId = intent.getStringExtra(activityIdKey);
		activityGroupId  = intent.getStringExtra(activityGroupIdKey);		
		titleText = (TextView)findViewById(R.id.marketing_product_title);
		deviceCountLayout=  (LinearLayout)findViewById(R.id.device_count_layout);
		goodsImage = (ImageView) findViewById(R.id.marketing_product_show);
		peopleCountView = (TextView)findViewById(R.id.marketing_people_count);
		oldPriceView = (TextView)findViewById(R.id.marketing_old_price);
		priceView = (TextView)findViewById(R.id.marketing_price_value);
		deviceCountView = (TextView)findViewById(R.id.marketing_device_count);
		countdownView = (TextView)findViewById(R.id.count_down_time);  
		introduceWebView = (WebView)findViewById(R.id.introduce_text_view);

		giftInfoView = (TextView)findViewById(R.id.gift_info);
		titleText2  =  (TextView)findViewById(R.id.marketing_product_title2);
		buyButton = (Button)findViewById(R.id.immediately_btn);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		productInfoTab = (RadioButton)findViewById(R.id.product_info); 
		introduceTab = (RadioButton)findViewById(R.id.activity_introduce);
		productLayout = (RelativeLayout)findViewById(R.id.tab1); 
		introduceLayout = (RelativeLayout)findViewById(R.id.tab2); 	 //活动介绍  TAB
		titleView = (TextViewExt) findViewById(R.id.title_name); //头部中间
		
		countdownHint = (TextView)findViewById(R.id.textView_show);
		buyButton.setOnClickListener(this);
		productInfoTab.setOnClickListener(this);
		introduceTab.setOnClickListener(this);
		shareButton.setOnClickListener(new ShareClickListener(this));     //分享 
		
		productManager = new TuanService();		
		activityManager = new TuanService();
		orderManager = new TuanService();
		messageManager = new SpikeService();
		
		activityApi = new ActivityApi(this);
		imageLoader = new Asynchronous(this);
		
		// First load; the third argument is "1", where a group-buy click sends "3".
		new LoadActivityTask(this, (byte) 0).execute(activityId,activityGroupId,1+"");
		
	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();				
		// Cancelling the timer stops the countdown tasks, so they no longer update the page after
		// destroy.
		BitmapUtils.recycle(goodsBitmap);
		//停止倒计时
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		
		//释放图片加载器
		if (imageLoader!=null) {
			imageLoader.clear();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
