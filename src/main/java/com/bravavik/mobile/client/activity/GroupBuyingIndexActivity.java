/*
 * Shows one group-buy offer: it loads the offer and the server's current time in the background,
 * fills the price, name, count and picture views, and runs a once-a-second countdown that moves
 * the submit button between not-started, open and ended. The offer id comes from an intent extra
 * or from a link's query parameter, and tuanFlag picks the order path, either a plain order ("1")
 * or a card/package flow ("2"). Pressing the submit button checks login, reloads the offer, asks
 * the server whether this user may buy again, and then a handler decides where to navigate. Shared
 * fields such as tuaninfo, time, startTime and isCountinueBuy tie the background tasks, the timer
 * handler and the click handlers together.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.net.service.TuanService;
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
 * 
 * 名称：GroupBuyingIndexActivity
 * 描述：团购首页
 */
public class GroupBuyingIndexActivity extends MenuActivity implements View.OnClickListener{
	
	private static final String TAG = "GroupBuyingIndexActivity";
	/**
	 * Offer id used by every info request; when it stays null, DataAsyncTask returns null and
	 * nothing is shown.
	 */
	private String bulkBuyId;
    /**
     * The controller's context holds the logged-in user, which CountinueGroupBuyNumAsyn reads
     * under the key "currentUser".
     */
    private ClientController controller = ClientController.getController(this);
    private ClientContext  context;
    GoodsService    goodsService = new GoodsService();
    Goods           goods = null;
    TuanService       tuanService = null;
    DateService       dateService = null;
    UserService       userService = null;
	//商品图片
	private ImageView mobile_thum_imageView;
	private TextView price_textView;
	//团购价
	private TextView groupBuyPrice_textView;
	//剩余时间
	private TextView residueTime_textView;
	//商品名称
	private TextView goods_name_textView;
	//超市价格
	private TextView priceTextView;
	//折扣
	private TextView rebate_textView;
	//参团人数
	private TextView people_count_textView;
	//团购描述
	private TextView introduce_textView;
	//查看团购规则按钮
	private TextView viewGroupBuyRule_btn;
	//公告按钮
	private ImageView groupBuyNotice_btn;
	//团购说明
	private TextView viewGroupBuyRule_txt;
	//团购买点
	private TextView viewGroupBuy_txt;
	//参团人数布局
	private LinearLayout groupPeopleCountLayout;
	//团购信息布局
	private LinearLayout group_buy_info_layout;
	//团购提交按钮
	private Button group_buying_submit_btn;
	
	/**
	 * Image loader whose callback delivers a downloaded picture when no cached file exists.
	 */
	private Asynchronous mAsynchronous;
	
	/**
	 * Holds the most recent info task; a network retry replaces it with a new instance.
	 */
	private DataAsyncTask mDataAsyncTask;
	
	/**
	 * Loading dialog opened by DataAsyncTask.onPreExecute and closed by whichever task or error
	 * callback finishes first.
	 */
	private ProgressDialog mProgressDialog;
	//计时器
	private Timer timer;
	/**
	 * A new task is created in every onResume, because a cancelled TimerTask cannot be scheduled
	 * again.
	 */
	private TimerTask mTimerTask;
	//团购剩余时间
	private long time;
	//当前日期
	private Date nowDate;
	//团购开始时间
	private long startTime = 0;
    //查询商品库存
	private String inventoryStatus = null;
	/**
	 * Shared by the click handlers and the order handler; each path assigns a fresh Intent before
	 * using it.
	 */
	Intent intent;
	//通知ID
	private int notification_id;
	//团购信息对象
	private TuanInfo tuaninfo;
	private TuanInfo tuanforecastlist;
	//移动标示
	private static final String SPOT_STATE = "1";
	//交通卡标示
	private static final String TRANSPORTATION_STATE = "2";
	//研讯卡标示
	private static final String STOCK_STATE = "3";
	
	/**
	 * "1" means the first display and "0" means a reload from the submit button; a retry re-runs
	 * the task with the same value.
	 */
	private String tag;

	//团购标示(默认是1 移动)
	private String tuanFlag = "1";
	//团购向导对象
	private TuanSimcard tuanSimcard;
	//查看商品是否可以连续购买
	private String isCountinueBuy;
	//连续购买次数
	private String countinueBuyNum;
	//连续购买展示
	private TextView continueGroupBuyTextView;
	//每秒刷新倒计时
    final Handler  handler = new Handler(){ 
        // Runs on the thread that built the activity, so the timer thread can drive view updates
        // only through this handler.
        public void handleMessage(Message msg) {
            
            // Only what == 1, sent by the TimerTask each second, does anything; other codes fall
            // through.
            switch(msg.what){
            case 1:
                //刷新下单时间
            	countdown();
        		// hours already includes whole days (see countdown), so 25 hours reads as "25小时",
        		// not one day and one hour.
        		residueTime_textView.setText(hours+"小时"+minutes+"分钟"+seconds+"秒");
                break;
            default:
            	break;
            }
            
            super.handleMessage(msg);
            
        }
};
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initComponent looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_index);
		Intent intent = getIntent();
		//获取团购id
		bulkBuyId = intent.getStringExtra("bulkBuyId");
		// Opening from a link carries the id as a URI query parameter instead of an extra; the
		// extra wins when both are present.
		if (bulkBuyId == null && intent.getData() != null) {
			bulkBuyId = intent.getData().getQueryParameter("bulkBuyId");
		}
		//获取通知ID
		notification_id = intent.getIntExtra("notification_id",0);
		//删除推送的数据
		GetConfig.cancelNotif(GroupBuyingIndexActivity.this, notification_id);
		// A missing flag falls back to "1", the plain order path.
		tuanFlag = intent.getStringExtra("tuanFlag");
		//设置为默认的移动标示
		if (tuanFlag == null) {
			tuanFlag = SPOT_STATE;
		}
		//成为神卡会员查看团购向导
		tuanSimcard = (TuanSimcard) intent.getSerializableExtra("tuansimcardvo");
		// The services are built before loadingData because the background task uses them straight
		// away.
		tuanService = new TuanService();
		dateService = new DateService();
		userService = new UserService();
		mAsynchronous = new Asynchronous(this);
		initComponent();
		//显示团购信息
		loadingData();
	}
	
	/**
	 * 加载商品数据
	 */
	private void loadingData(){
		// "1" marks this as the first display, as opposed to the "0" reload from
		// immediatelyGroupBuy.
		mDataAsyncTask = new DataAsyncTask();
		mDataAsyncTask.execute("1");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		 // The first tick comes one second after resuming and repeats every second; each tick only
		 // posts a message, and countdown runs on the handler's thread.
		 mTimerTask = new TimerTask() {
	        @Override
	        public void run() {
	            		Message mess = new Message();
	                    mess.what = 1;
	                    handler.sendMessage(mess);
	        }
	    };
	    // A daemon timer thread does not keep the process alive on its own.
	    timer = new Timer(true);
		timer.schedule(mTimerTask, 1000l, 1000l);
	}
	@Override
	protected void onStop() {
		super.onStop();
		//关闭计时器
        cancelTimer();
	}
	/**
	 * 取消计时器
	 */
	private void cancelTimer(){
        // onPause and onStop both call this; cancelling an already cancelled Timer or TimerTask
        // does nothing, so the second call is harmless.
        if(null != timer){
            if(null != mTimerTask){
                mTimerTask.cancel();
            }
            // purge drops cancelled tasks from the queue, and cancel then ends the timer thread;
            // onResume builds a new Timer next time.
            timer.purge();
            timer.cancel();
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cancelTimer();
	}

	/**
	 * 显示团购介绍详细
	 */
	private void showIntroduceDetailAlertDialog(){
		// Nothing opens until the offer has loaded and carries a detail description.
		if (tuaninfo!=null) {
			if (tuaninfo.getDescDetail()!=null) {
				AlertDialog.Builder buildPayPoint = new AlertDialog.Builder(GroupBuyingIndexActivity.this);
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.groupbuy_introduce_detail, null);
				WebView textView = (WebView) view.findViewById(R.id.introduce_detail_text);
				// The description is HTML, so it is shown in a WebView with no base URL rather
				// than as plain text.
				textView.loadDataWithBaseURL(null, tuaninfo.getDescDetail(), "text/html", "utf-8", null);
				buildPayPoint.setView(view);
				buildPayPoint.setTitle("团购介绍");
				buildPayPoint.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = buildPayPoint.create();
				alertDialog.show();
			}
		}
	}
	
	
	/**
 	 * 等待
 	 */
 	private void onLoading() {
	   // ProgressDialog.show already shows the dialog; being cancelable lets the back key close it
	   // while a request is still running.
	   mProgressDialog = ProgressDialog.show(GroupBuyingIndexActivity.this, null, "数据加载中...");
 	   mProgressDialog.setCancelable(true);
 	   mProgressDialog.show();
 	}
	
	/**
	 * 初始化控件
	 */
	private void initComponent(){
		// priceTextView and price_textView are bound to the same view; the strike-through flag
		// marks it as the original price beside the group-buy price.
		priceTextView = (TextView) findViewById(R.id.price_textView);
		groupBuyPrice_textView = (TextView) findViewById(R.id.groupBuyPrice_textView);
		priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		group_buy_info_layout = (LinearLayout) findViewById(R.id.group_buy_info_layout);
		residue_time_layout = (LinearLayout) findViewById(R.id.residue_time_layout);
		// The rule button is an ImageView stored in viewGroupBuyRule_btn_1, while
		// viewGroupBuyRule_btn stays unassigned.
		viewGroupBuyRule_btn_1 = (ImageView) findViewById(R.id.viewGroupBuyRule_btn);
		groupBuyNotice_btn = (ImageView) findViewById(R.id.groupBuyNotice_btn) ;
		
		group_buying_submit_btn = (Button) findViewById(R.id.group_buying_submit_btn);
		//商品图片
		mobile_thum_imageView = (ImageView) findViewById(R.id.mobile_thum_imageView);
		//剩余时间
		residueTime_textView = (TextView) findViewById(R.id.residueTime_textView);
		//商品名称
		goods_name_textView = (TextView) findViewById(R.id.goods_name_textView);
		//超市价格
		price_textView = (TextView) findViewById(R.id.price_textView);
		//折扣
		rebate_textView = (TextView) findViewById(R.id.rebate_textView);
		//团购人数
		people_count_textView =  (TextView) findViewById(R.id.people_count_textView);
		//团购描述
		introduce_textView = (TextView) findViewById(R.id.introduce_textView);
		
		viewGroupBuyRule_txt = (TextView) findViewById(R.id.viewGroupBuyRule_txt);
		//团购买点
		viewGroupBuy_txt = (TextView) findViewById(R.id.viewGroupBuy_txt);
		//参加团购人数布局
		groupPeopleCountLayout = (LinearLayout)findViewById(R.id.group_people_count_layout);
		//下次可选时间
		continueGroupBuyTextView = (TextView) findViewById(R.id.continue_group_buy_text);
		//查看团购规则按钮、团购预告按钮
		viewGroupBuyRule_btn_1.setOnClickListener(this);
		groupBuyNotice_btn.setOnClickListener(this);
		
		group_buying_submit_btn.setOnClickListener(this);
		introduce_textView.setOnClickListener(this);
		mobile_thum_imageView.setOnClickListener(this);
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		//点击团购图片,跳转团购商品详情
		case  R.id.mobile_thum_imageView:
			// The picture leads to product detail only after the offer has loaded with a non-empty
			// goods id.
			if (tuaninfo!=null) {
				if (tuaninfo.getGoodsId()!=null&&!tuaninfo.getGoodsId().equals("")) {
					intent = new Intent();
					intent.setClass(GroupBuyingIndexActivity.this,MobileProductDetailActivity.class);
					intent.putExtra("goodsId", tuaninfo.getGoodsId());
					startActivity(intent);
				}
			}
			break;
		//立即团购按钮
		case R.id.group_buying_submit_btn:
			// Login is checked here and again inside immediatelyGroupBuy, which the retry path
			// also calls directly.
			if (AlertUi.checkLogin(GroupBuyingIndexActivity.this)) {
				immediatelyGroupBuy();
			}
			break;
		//显示团购描述详细
		case R.id.introduce_textView:
			showIntroduceDetailAlertDialog();
			break;
		//跳转到 团购说明
		case R.id.viewGroupBuyRule_btn:
			intent = new Intent();
			intent.setClass(GroupBuyingIndexActivity.this, GroupBuyingHelpActivity.class);
			startActivity(intent);
			break;
		//跳转到 团购公告
		case R.id.groupBuyNotice_btn:
			intent = new Intent();
			intent.setClass(GroupBuyingIndexActivity.this, GroupBuyingPreviewListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 立即团购
	 */
	private void immediatelyGroupBuy(){
		// If the user is not logged in, nothing runs.
		if (AlertUi.checkLogin(GroupBuyingIndexActivity.this)) {
			//执行请求更新团购信息
			DataAsyncTask dataAsyncTask  = new DataAsyncTask();
			// Reloads the offer with tag "0", so the countdown and button state are refreshed from
			// the server before ordering.
			dataAsyncTask.execute("0");
			//判断是否可以购买商品
			if (tuaninfo != null) {
				//每次可购买多少次
				String countinueBuyNum = tuaninfo.getCountinueBuyNum();
				//请求判断商品是否可以连续
				CountinueGroupBuyNumAsyn countinueGroupBuyNumAsyn = new CountinueGroupBuyNumAsyn();
				// The permission check runs in the background; its onPostExecute posts "OK" to
				// mGHandler, which is created just below.
				countinueGroupBuyNumAsyn.execute(new String[] { tuaninfo.getBulkBuyId()});
				mGHandler = new Handler() {
					public void handleMessage(Message msg) {
						if (((String) msg.obj).equals("OK")) {
							// A limit above zero, or exactly -1, allows ordering; zero, any other
							// negative value or null leads to the limit-reached toast.
							if (countinueBuyNum!=null&&(Integer.parseInt(countinueBuyNum)>0||Integer.parseInt(countinueBuyNum)==-1)) {
								// isCountinueBuy holds the server's "true"/"false" answer from
								// CountinueGroupBuyNumAsyn; a null or other value shows nothing.
								if (isCountinueBuy!=null&&isCountinueBuy.equals("true")) {
									intent = new Intent();
									// Flag "1" sends the whole offer to the order form; flag "2"
									// sends the card/package details, which may have been built
									// from a link in onPostExecute.
									if (tuanFlag!= null&&tuanFlag.equals("1")) {
										intent.putExtra("balance_good_page", tuaninfo);
										intent.setClass(GroupBuyingIndexActivity.this, FillOrderActivity.class);
										intent.putExtra("tuanFlag", "1");
										startActivity(intent);
									} else if (tuanFlag.equals("2")) {
										intent.putExtra("tuansimcardvo", tuanSimcard);
										intent.putExtra("tuanFlag", "2");
										intent.setClass(GroupBuyingIndexActivity.this, Zero_Num_and_CardActivity.class);
										startActivity(intent);
									}
									
								}else if(isCountinueBuy!=null&&isCountinueBuy.equals("false")){
									Toast.makeText(GroupBuyingIndexActivity.this, "您已经团购过该商品，您不可以再团购！", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(GroupBuyingIndexActivity.this, "团购数量已达到限制，不能下订单！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				};
				
			}
		}
	}
	
	//计时器
    private long days,hours,minutes,seconds;

	/**
	 * Receives the "OK" message from CountinueGroupBuyNumAsyn and decides whether to navigate or
	 * show a toast.
	 */
	private Handler mGHandler;
	
	private ImageView  viewGroupBuyRule_btn_1;

	private LinearLayout residue_time_layout;
	/**
     * 倒计时计算
     */
    private void countdown(){
            // Runs once per timer tick; time holds the seconds left until the end and startTime
            // the seconds left until the start, both taken from the server clock.
            Log.i("Timer","团购倒计时……");
            // Only the decrement depends on this check; the breakdown below runs on every tick, so
            // at zero it shows all zeros.
            if(time>0)
                    time--;
                    // 换算过程
                    days = time / 60 / 60 / 24;
                    // Worked example: 90062 seconds drops to 90061, which gives days 1, hours
                    // 25-24=1, minutes 1501-1440-60=1 and seconds 90061-86400-3600-60=1.
                    hours = (time / 60 / 60 - days * 24);
                    minutes = (time / 60 - days * 24 * 60 - hours * 60);
                    seconds = (time - days * 24 * 60 * 60 - hours  * 60 * 60
                                    - minutes * 60);
                    // Days are folded back into hours for display, so the example shows 25 hours,
                    // 1 minute and 1 second.
                    hours = hours  + days * 24;
                    // Ending is checked on each tick, so the button switches to "团购结束" as soon as
                    // the count reaches zero.
                    if (time<=0) {
                    	setGroupSubmitButtonFinish();
					}
                    // startTime keeps falling past zero; once it reaches zero or below while time
                    // is still positive, the offer counts as open.
                    startTime--;
                    //已开始且未结束时恢复团购按钮
                    if(tuaninfo!=null){
                    	//用户的连续下单次数
                    	String continueNum = tuaninfo.getCountinueBuyNum();
            			// A missing limit counts as 0, which keeps the button in its ended state.
            			if (continueNum==null) {
            				continueNum = "0";
            			}
            			// A limit of zero disables the button on every tick, even during an open
            			// offer.
            			if (Integer.parseInt(continueNum) == 0) {
            				setGroupSubmitButtonFinish();
            			}
                    	
            			// This reopens the button that onPostExecute set to "即将开始" once the start
            			// moment passes, but only for a positive limit or -1.
            			if (startTime <= 0 && time > 0) {
            				//连续订单次数大于0
            				if (Integer.parseInt(continueNum)>0||Integer.parseInt(continueNum)==-1) {
            					setGroupSubmitButtonStart();
            				}
            			}
                    }
    }
	
	/**
	 * 加载数据显示处理逻辑
	 * 名称：DataAsyncTask
	 */
	private class DataAsyncTask extends AsyncTask<String, Void, TuanInfo>{

		//服务器端系统时间
		private String nowDateStr;

		@Override
		protected void onPreExecute() {
			// Each run, including a retry, opens a new loading dialog before its requests start.
			onLoading();
		}

		@Override
		protected TuanInfo doInBackground(String... params) {
			//标示打开团购信息还是立即团购
			tag = params[0];
			if (bulkBuyId!=null) {
				//参数对象
				List<Parameter> parameters = new ArrayList<Parameter>();
				// The callback below fires on a network error; flag 1 closes the dialog and starts
				// a new task for a retry.
				TuanInfo  tuaninfo = tuanService.getTuanInfoByBullBuyId(bulkBuyId, parameters, GroupBuyingIndexActivity.this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						if (null!= mProgressDialog&&mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						if (flag == 1) {
							 //重试
							 mDataAsyncTask = new DataAsyncTask();
							 mDataAsyncTask.execute(tag);
						}
					}
				});
				// Server time is fetched only when the offer arrived, so nowDateStr stays null
				// when the offer lookup fails.
				if (tuaninfo != null) {
					//请求服务器端获取系统时间
					nowDateStr = dateService.getCurrentSysteTime(null, GroupBuyingIndexActivity.this, new APIService.NetExceptionCallBack() {
						
						@Override
						public void netExceptionCallback(int flag) {
							if (null!= mProgressDialog&&mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							if (flag == 1) {
								//重试
								mDataAsyncTask = new DataAsyncTask();
								// This retry always passes "1", even if the failed run was a
								// reload started from the submit button.
								mDataAsyncTask.execute("1");
							}
							
						}
					});
				}
				return tuaninfo;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(TuanInfo result) {
			// The dialog is closed first, even when the result is null.
			if (null!= mProgressDialog&&mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (result!=null) {
				//一份订单可以购买的商品次数
				countinueBuyNum = result.getCountinueBuyNum();
				// A non-empty code from the server means there is no offer to show; the layout is
				// hidden and the countdown fields stay unset.
				if (result.getCode()!=null&&!"".equals(result.getCode())) {
					nullTuanInfoAlert();
				}else {
					tuaninfo = result;
					// 由链接打开的终端团购：套餐与地区取自团购信息
					if (tuanSimcard == null && getIntent().getData() != null && tuaninfo.getPhonePackageId() != null) {
						tuanFlag = "2";
						tuanSimcard = new TuanSimcard();
						tuanSimcard.setBulkbuyId(tuaninfo.getBulkBuyId());
						tuanSimcard.setPhonePackageId(tuaninfo.getPhonePackageId());
						tuanSimcard.setProvinceCode(tuaninfo.getProvinceCode());
						tuanSimcard.setProvinceName(tuaninfo.getProvinceName());
						tuanSimcard.setCityCode(tuaninfo.getCityCode());
						tuanSimcard.setCityName(tuaninfo.getCityName());
					}
					viewShowData(tuaninfo);
					try {
						// All three times share this format; if any parse fails, the catch below
						// skips the rest of the time setup, and the last steps of the countdown
						// logic are left at their old values.
						SimpleDateFormat   sdf   =   new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
						//团购期始日期
						Date startDate  = sdf.parse(tuaninfo.getBulkBegin());
						
						Date endDate= sdf.parse(tuaninfo.getBulkEnd());
						//获取当前的时间
						// The current time comes from the server, not the device, so the countdown
						// does not depend on the phone clock.
						nowDate = sdf.parse(nowDateStr);
						// Both values are in seconds; a start 30 seconds away gives startTime 30,
						// while time becomes negative once the end has passed.
						startTime = (startDate.getTime() - nowDate.getTime()) / 1000;
						time =(endDate.getTime()-nowDate.getTime())/1000;
						//当前时间在开始时间前则团购没有开始
						if (nowDate.before(startDate)) {
							group_buying_submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_font_btn_disable));
							group_buying_submit_btn.setTextColor(getResources().getColor(R.color.white));
							group_buying_submit_btn.setText("即将开始");
							group_buying_submit_btn.setEnabled(false);
							residue_time_layout.setVisibility(View.GONE);
						//当前时间在开始时间与结束时间之间则正在团购
						} else if (startDate.before(nowDate) && nowDate.before(endDate)) {
						//当前时间在结束时间后则团购已结束
						} else if(endDate.before(nowDate)){
							setGroupSubmitButtonFinish();
						}
						//用户的连续下单次数
						String continueNum = tuaninfo.getCountinueBuyNum();
						// Same rule as in countdown: a missing limit counts as 0, and 0 shows the
						// ended state.
						if (continueNum==null) {
							continueNum = "0";
						}
						if (Integer.parseInt(continueNum) == 0) {
							setGroupSubmitButtonFinish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	//这里进行对界面上进行数据显示
	/**
	 * 显示商品信息
	 */
	private void viewShowData(TuanInfo tuaninfo){
		//TuanInfo 如果为空间，则不显示团购
		if (tuaninfo != null) {
			// Only offers without an error code are shown; onPostExecute routes coded results to
			// nullTuanInfoAlert instead.
			if (tuaninfo.getCode() == null){
				groupBuyPrice_textView.setText("￥"+ tuaninfo.getBulkBuyPrice());
				String peopleNum = tuaninfo.getTotalBuyNum();
				// A missing or empty buyer count is shown as "0".
				if (peopleNum==null||"".equals(peopleNum)) {
					peopleNum = "0";
				}
				people_count_textView.setText(peopleNum);
				price_textView.setText("￥" + tuaninfo.getGoodsPrice());
				rebate_textView.setText(tuaninfo.getDiscount());
				goods_name_textView.setText(tuaninfo.getGoodsName());
				introduce_textView.setText(tuaninfo.getBulkBuyTitle());
				//显示商品图片
				String imageFileName = tuaninfo.getGoodsPic();
				if (imageFileName!=null&&!"".equals(imageFileName)) {
					// The cache file name is the MD5 of the picture URL with ".image" added under
					// Asynchronous.FILEPATH, so the same URL maps to the same file.
					imageFileName =	Md5Util.md5(imageFileName);
					Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH+imageFileName+".image");
					if(cachedImage == null){
					  // On a cache miss, loadBitmap is asked for the picture, and its callback
					  // sets the image again when the download completes.
					  cachedImage = mAsynchronous.loadBitmap(tuaninfo.getGoodsPic(), imageFileName, new Asynchronous.ImageCb() {
							@Override
							public void imagecb(Bitmap obj,String imageUrl) {
								mobile_thum_imageView.setImageBitmap(obj);
							}
						});
					}
					mobile_thum_imageView.setImageBitmap(cachedImage);
				}
			}
		}
	} 
	/**
	 * 倒计时结束，显示结束按钮
	 */
	private void setGroupSubmitButtonFinish(){
		// Disables the button, labels it "团购结束", and hides both the remaining-time row and the
		// continue-purchase text.
		group_buying_submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_font_btn_disable) );
		group_buying_submit_btn.setTextColor(getResources().getColor(R.color.white));
		group_buying_submit_btn.setText("团购结束");
		group_buying_submit_btn.setEnabled(false);
		residue_time_layout.setVisibility(View.GONE);
		continueGroupBuyTextView.setVisibility(View.INVISIBLE);
	}
	/**
	 * 倒计时开始
	 */
	private void setGroupSubmitButtonStart(){
		// The reverse of setGroupSubmitButtonFinish: enables the button and shows both rows again.
		group_buying_submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.goup_buying_submit) );
		group_buying_submit_btn.setTextColor(getResources().getColor(R.color.white));
		group_buying_submit_btn.setText("立即团购");
		group_buying_submit_btn.setEnabled(true);
		residue_time_layout.setVisibility(View.VISIBLE);
		continueGroupBuyTextView.setVisibility(View.VISIBLE);
	}
	/**
	 * 弹出没有团购错误信息
	 */
	private void nullTuanInfoAlert(){
		Toast.makeText(GroupBuyingIndexActivity.this, "暂无团购信息", Toast.LENGTH_LONG).show();
		// INVISIBLE keeps the info layout's space in place while hiding its content.
		group_buy_info_layout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * @return goods
	 */
	public Goods getGoods() {
		return goods;
	}
	/**
	 * @param goods to set
	 */
	public void setGoods(Goods goods) {
		this.goods = goods; 
	}
	
    /**
     * 查询商品的库存状态
     */
    private class QueryInventoryAsyTask extends AsyncTask<String, Void, String> {

        
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... args) {
            
            // With no goods number, the result is null and inventoryStatus is set to null.
            if(args == null || args.length<=0){
                return null;
            }
            String goodsno = null;
            List<Parameter> reqParams = null;
            
            goodsno = args[0];
            
            reqParams = new ArrayList<Parameter>();
            
            // The network error callback does nothing, so a failure leaves only whatever the
            // service returns.
            return goodsService.inspectionGoods(goodsno, reqParams, GroupBuyingIndexActivity.this, new APIService.NetExceptionCallBack() {
                
                @Override
                public void netExceptionCallback(int flag) {
                }
            });
        }
        @Override
        protected void onPostExecute(String result) {
            // The result is only stored in inventoryStatus; it does not change any view.
            inventoryStatus = result;
        }
    }
    /**
     * 用户可购买次数
     * 名称：CountinueGroupBuyNumAsyn
     */
    private class CountinueGroupBuyNumAsyn extends AsyncTask<String, Void, String>{
    	
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(String... args) {
			String countnum = null;
			if (args != null && args.length > 0) {
				List<Parameter> reqParams = new ArrayList<Parameter>();
				String tuanId = args[0];
				//获取登陆用户 ，为了获取userid
				UserLoginResponseBody user = (UserLoginResponseBody) controller.getContext()
						.getOverallcache("currentUser");
				String userId = user.getUserId();
				// The server returns a text answer per user and offer, which the order handler
				// compares against "true" and "false".
				countnum = userService.getTuanCountNum(tuanId, reqParams, GroupBuyingIndexActivity.this, userId, new APIService.NetExceptionCallBack() {
					
					@Override
					public void netExceptionCallback(int flag) {
						if (null!= mProgressDialog&&mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
						// On a retry, the whole purchase sequence runs again, including a new
						// reload of the offer.
						if (flag == 1) {
							 //重试
							immediatelyGroupBuy();
						}
						
					}
				});
			}
			return countnum;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Closes the loading dialog opened by the reload that immediatelyGroupBuy started
			// alongside this task.
			mProgressDialog.dismiss();
			isCountinueBuy = result;
			final Message message = Message.obtain();
			// "OK" is sent even when result is null; the handler then checks isCountinueBuy
			// itself.
			message.obj = "OK";
			mGHandler.sendMessage(message);
			if (isCountinueBuy!=null) {
				if("false".equals(isCountinueBuy)){
					
				}
			}
		}
	}
}
