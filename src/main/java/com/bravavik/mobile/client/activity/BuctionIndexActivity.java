/*
 * Shows a single auction, identified by an "auctionId" extra or a URI query parameter. Each resume
 * starts a one-second daemon Timer and runs DataAsyncTask, which loads the auction and the server
 * time, fills the labels and decides the state (not started, running or ended) from the start, end
 * and true times. The Timer posts message 1 to the handler, which counts mTotalTime down and
 * switches state at its boundaries. OutPriceListAsyncTask fills the five bid rows and may end the
 * auction, and SubmitBuctionDataTask sends a bid and then reloads the list. The shared flags
 * mFirstLoad, mRefresh and mCanAddPrice control the progress dialog, automatic fetches and whether
 * a bid may be sent.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.AuctionOutPrice;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.AuctinService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拍卖首页
 */
public class BuctionIndexActivity extends MenuActivity implements View.OnClickListener{
	private static final String TAG = "BuctionIndexActivity";	
	/**
	 * State codes kept in mCurrentBuctionState; the handler, handleBuctionAction and
	 * buctionNoStart switch on them, and the field starts at 0, which matches none of them until
	 * judgeBuctionState runs.
	 */
	private static final int STATE_NORMAL = 13;
	private static final int STATE_END = 31;
	private static final int STATE_NO_START = -1;
	/**
	 * The controller is built with this activity during field setup; its context supplies the
	 * "currentUser" entry and the auction cache written after each load.
	 */
	ClientController controller = ClientController.getController(this);
	ClientContext context = controller.getContext();
	/**
	 * Tags passed from onClick to addPrice; handleBuctionAction uses them to pick the auction's
	 * max or lower increase.
	 */
	private static final String HIGHESTPRICE="highest";
	private static final String LOWESTPRICE="lowest";
	AuctinService mAuctinService = null;
	AuctionInfo mAuctionInfo;
	private List<AuctionInfo> mAuctionInfoList;
	private Button mBuctionDetailButton;
	private Button mBuctionRuleButton;
	private Button mBuctionNoticeButton;
	
	private Button mLowestPriceAdd;
	private Button mHighestPriceAdd;
	private LinearLayout mBuctionInfoLayout;
	private LinearLayout mBuctionSuccesInfoLayout;
	Goods mCurrentGoods = null;
	
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Date startDate = null;
	private Date endDate = null;
	private Date trueTime = null;
	private TextView mBuctionTimeWithHours;
	private TextView mBuctionTimeWithMinutes;
	private TextView mBuctionTimeWithSeconds;
	private LinearLayout mBbuctionInfoLayout;	
	private LinearLayout mBuctionOutPriceList;

	private TextView mMobileName;
	private ImageView mMobileThumb;
	private TextView mLowestPriceValue;
	private TextView mHeighestPriceValue;
	private TextView mCurrentHeighestPrice;
	private TextView mCurrentHeighestLeader;
	private TextView mCurrentHeighestLeaderEnding;
	private TextView mBuctionStartTime;
	private TextView mBuctionEndTime;
	private TextView mBuctionStartPrice;
	private TextView mBuctionMaxPrice;
	private TextView mBuctionMarketPrice;
	private TextView mOutPriceCount;
	private TextView mGoodsOwner;
	private RelativeLayout mBuctionEndLayout;
	private RelativeLayout mBuctionNormalLayout;
	private TextView mBuctionStateText;
	private TextView mPromptSuccess;
	private DataAsyncTask mAsyncTask;
	private ProgressDialog mProgressDialog;
	/**
	 * Seconds left to the countdown target: to startDate before the auction opens, otherwise to
	 * trueTime as set in judgeStateByTime.
	 */
	private long mTotalTime;
	/**
	 * Filled by timeCutDown; mHoursTime ends up including whole days as 24 hours each, and
	 * mDaysTime is not displayed.
	 */
	private long mDaysTime;
	private long mHoursTime;
	private long mMinutesTime;
	private long mSecondsTime;
	private UserLoginResponseBody mCurrentUser;
	private AuctionOutPrice mCurrentBuctionPrice;
	private List<AuctionOutPrice> mAuctionOutPriceLists;
	private float mCurrentHighPrice;
	DateService mDateService;
	private Button mGoBalance;
	/**
	 * Handler ticks are ignored while false; it is set only when a positive countdown exists and
	 * cleared once the order window closes.
	 */
	private boolean mInitTotalTime;
	private UserService mUservice;
	/**
	 * Raw result of saveUserAuction; the list refresh after a bid reacts to "false" and then
	 * resets it to the string "null".
	 */
	String mSubmitResult;
	private TextView userName1_textView;
	private TextView userName2_textView;
	private TextView userName3_textView;
	private TextView userName4_textView;
	private TextView userName5_textView;
	private TextView price1_textView;
	private TextView price2_textView;
	private TextView price3_textView;
	private TextView price4_textView;
	private TextView price5_textView;
	private TextView time1_textView;
	private TextView time2_textView;
	private TextView time3_textView;
	private TextView time4_textView;
	private TextView time5_textView;
	/**
	 * Bid amount sent by SubmitBuctionDataTask; it keeps its previous value when no current top
	 * bid is known.
	 */
	private String mAuctionPrice;
	/**
	 * Increment for the next bid, replaced by the lower or max increase in handleBuctionAction.
	 */
	private String mAddPrice;
	private String auctionId;
	private int notification_id;
	/**
	 * Order number from the auction info; when non-empty, controlSubmitOrder reports the order
	 * instead of the expiry message.
	 */
	private String mOrderId = null;
	/**
	 * Set once the countdown to trueTime has run out, which makes controlSubmitOrder show that the
	 * order window has passed.
	 */
	private boolean mStopAddOrder = false;
	/**
	 * Created with the activity, so messages from the timer thread are handled on the main thread,
	 * where views may be changed.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 1&&mInitTotalTime){
				timeCutDown();
				mBuctionTimeWithHours.setText(String.valueOf(mHoursTime));
				mBuctionTimeWithMinutes.setText(String.valueOf(mMinutesTime));
				mBuctionTimeWithSeconds.setText(String.valueOf(mSecondsTime));
				// Zero means the countdown target was reached: before the start, the data is
				// reloaded to enter the running state, but only if the previous load has finished,
				// so that loads do not overlap. Otherwise trueTime has passed, so the auction is
				// ended, orders are stopped and the bids are reloaded.
				if(mTotalTime==0){
					if(mCurrentBuctionState==STATE_NO_START){
						if(mAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)){
							loadingDataTask();
						}
					}else{
						buctionNoStart(STATE_END);
						mStopAddOrder = true;
						mInitTotalTime = false;
						getOutPriceListTask(mAuctionInfo);
					}
				}else{
					// While running, mTotalTime equals the trueTime-endDate gap exactly when
					// endDate is reached. Example: with a 1800 s gap, the tick that brings
					// mTotalTime to 1800 ends bidding, while the countdown continues toward
					// trueTime.
					if((mCurrentBuctionState == STATE_NORMAL&& mTotalTime==(trueTime.getTime()-endDate.getTime())/1000)){
							mCurrentBuctionState =STATE_END;
							buctionNoStart(STATE_END);
							getOutPriceListTask(mAuctionInfo);
					}else if(mCurrentBuctionState == STATE_END&&mTotalTime<0){
						mStopAddOrder = true;
						mInitTotalTime = false;
					}
				}
			}
		}
	};
	/**
	 * Zero until judgeBuctionState runs, so bid taps before the first load fall through every case
	 * in handleBuctionAction.
	 */
	private int mCurrentBuctionState = 0;

	/**
	 * True while a submitted bid waits for the list refresh that reports its outcome.
	 */
	private boolean mRefresh = false;
	/**
	 * True until a list load finishes with its dialog showing; it decides whether DataAsyncTask
	 * shows the dialog and whether judgeBuctionState and buctionNoStart fetch the bids themselves.
	 */
	private boolean mFirstLoad = true;
	/**
	 * A bid may be sent only after a list refresh sets this; sending a bid clears it again.
	 */
	private boolean mCanAddPrice = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buction_index);
		super.menuFun();
		//Initial Data
		Intent intent = getIntent();
		auctionId = intent.getStringExtra("auctionId");
		// A link that opens the activity carries the id as a query parameter instead of an extra.
		if (auctionId == null && intent.getData() != null) {
			auctionId = intent.getData().getQueryParameter("auctionId");
		}
		// Defaults to 0 when absent; the id is handed to GetConfig.cancelNotif.
		notification_id = intent.getIntExtra("notification_id", 0);
		
		GetConfig.cancelNotif(this, notification_id);
		//Initial UI
		init();
		//Set Component Listener
		setListener();
	}
	/**
	 * Creates the timer only when none exists, so repeated resumes do not start a second tick
	 * source. The first tick comes after one second, then one every second. cancelTimer nulls the
	 * timer so the next resume builds a new one.
	 */
	private void timeCount(){
		if(mTimer==null){
			mTimerTask = new TimerTask() {
				public void run() {    
			        Message mess=new Message();      
			        mess.what=1;  
			        handler.sendMessage(mess);
				} 			
			};
			mTimer = new Timer(true);
			mTimer.schedule(mTimerTask, 1000,1000);
		}
	}
	/**
	 * A new task is created each time because an AsyncTask runs only once; the handler reads
	 * mAsyncTask's status to avoid starting overlapping loads.
	 */
	private void loadingDataTask(){
		mAsyncTask = new DataAsyncTask();
		mAsyncTask.execute();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Also called from onPause; the null check in cancelTimer makes the second call do
		// nothing.
		cancelTimer();
	}
	private void cancelTimer() {
		if(mTimer!=null){
			if(mTimerTask!=null){
				mTimerTask.cancel();
			}
			mTimer.purge();
			mTimer.cancel();
			// Nulling both fields lets timeCount rebuild the timer on the next resume.
			mTimer = null;
			mTimerTask = null;
		}
	} 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		cancelTimer();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The timer starts before the data arrives, but its ticks are ignored until
		// judgeStateByTime sets mInitTotalTime.
		timeCount();
		loadingDataTask();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	private void init() {
		mPromptSuccess = (TextView)findViewById(R.id.prompTextview);
		mBuctionStateText = (TextView)findViewById(R.id.buction_state_text);
		mBuctionRuleButton = (Button)findViewById(R.id.viewBuctionRule_btn);
		mBuctionNoticeButton = (Button)findViewById(R.id.buctionNotice_btn);
		mLowestPriceAdd = (Button)findViewById(R.id.lowest_price_btn);
		mHighestPriceAdd = (Button)findViewById(R.id.highest_price_btn);
		mBuctionInfoLayout = (LinearLayout)findViewById(R.id.buction_info_layout);
		mBuctionSuccesInfoLayout = (LinearLayout)findViewById(R.id.buction_success_info_layout);
		mBuctionDetailButton = (Button)findViewById(R.id.buctionfull_btn);
		mBuctionTimeWithHours = (TextView)findViewById(R.id.buction_hh_textView);
		mOutPriceCount = (TextView)findViewById(R.id.out_price_count_textView);
		mBuctionTimeWithMinutes = (TextView)findViewById(R.id.buction_mm_textView);
		mBuctionTimeWithSeconds = (TextView)findViewById(R.id.buction_ss_textView);		
		mBbuctionInfoLayout = (LinearLayout)findViewById(R.id.buction_info_layout_id);		
		mBuctionOutPriceList = (LinearLayout)findViewById(R.id.buction_outprice_list);  
		mBuctionEndLayout =(RelativeLayout)findViewById(R.id.buction_index_end_title);
		mBuctionNormalLayout =(RelativeLayout)findViewById(R.id.buction_index_title);
		mMobileThumb=(ImageView)findViewById(R.id.mobile_thum_imageView);
		userName1_textView = (TextView)findViewById(R.id.userName_textView1);
		userName2_textView = (TextView)findViewById(R.id.userName_textView2);
		userName3_textView = (TextView)findViewById(R.id.userName_textView3);
		userName4_textView = (TextView)findViewById(R.id.userName_textView4);
		userName5_textView = (TextView)findViewById(R.id.userName_textView5);	
		price1_textView = (TextView)findViewById(R.id.price_textView1);
		price2_textView = (TextView)findViewById(R.id.price_textView2);
		price3_textView = (TextView)findViewById(R.id.price_textView3);
		price4_textView = (TextView)findViewById(R.id.price_textView4);
		price5_textView = (TextView)findViewById(R.id.price_textView5);	
		time1_textView = (TextView)findViewById(R.id.time_textView1);
		time2_textView = (TextView)findViewById(R.id.time_textView2);
		time3_textView = (TextView)findViewById(R.id.time_textView3);
		time4_textView = (TextView)findViewById(R.id.time_textView4);
		time5_textView = (TextView)findViewById(R.id.time_textView5);	
		mMobileName = (TextView)findViewById(R.id.textView2);
		mLowestPriceValue = (TextView)findViewById(R.id.lowest_add_price_textView);
		mGoodsOwner = (TextView)findViewById(R.id.buy_success);		
		mHeighestPriceValue=(TextView)findViewById(R.id.heighest_add_price_textView);
		mCurrentHeighestPrice=(TextView)findViewById(R.id.current_heighest_price_textView);
		mCurrentHeighestLeader =(TextView)findViewById(R.id.current_heighest_leader_textView);
		mCurrentHeighestLeaderEnding =(TextView)findViewById(R.id.residueTime_textView);
		
		mBuctionStartTime = (TextView)findViewById(R.id.time_startBuction);
		mBuctionEndTime = (TextView)findViewById(R.id.time_endBuction);
		mBuctionStartPrice = (TextView)findViewById(R.id.startPrice);
		mBuctionMaxPrice = (TextView)findViewById(R.id.maxPrice);
		mBuctionMarketPrice = (TextView)findViewById(R.id.buction_marketprice);
		mGoBalance = (Button)findViewById(R.id.gobalance);
		
		mAddPrice = "0";
		
		mAuctinService = new AuctinService();   
		mDateService = new DateService();
		mUservice = new UserService();
		// May be null when nobody is logged in; handleBuctionAction reads it again before each
		// bid.
		mCurrentUser = (UserLoginResponseBody)context.getOverallcache("currentUser");
	}
	private void setListener() {		
		mBuctionRuleButton.setOnClickListener(this);
		mBuctionNoticeButton.setOnClickListener(this);
		mLowestPriceAdd.setOnClickListener(this);
		mHighestPriceAdd.setOnClickListener(this);
		mBuctionDetailButton.setOnClickListener(this);
		mGoBalance.setOnClickListener(this);
		// The bid list area works as a refresh button; judgeBuctionState and buctionNoStart switch
		// whether it is clickable.
		mBuctionOutPriceList.setOnClickListener(this);
	}
	/**
	 * Blanks all five rows, then fills row i from entry i. The caller trims the list to at most
	 * five entries to match the row arrays. Names longer than 10 characters are cut to their first
	 * 7 plus "...": for example, a 12-character name shows as 7 characters and the dots. The time
	 * column takes characters 11 to 15, which are HH:mm in the yyyy-MM-dd HH:mm:ss layout parsed
	 * elsewhere in this class.
	 */
	private void setOutPriceList(List<AuctionOutPrice> outPricelist) {
		setOutPriceEmpty();
		if(outPricelist!=null&&outPricelist.size()>0){
			AuctionOutPrice auctionOutPriceList = outPricelist.get(0);
			// A non-empty code on the first entry is the server's no-record marker, so the rows
			// stay blank.
			if(auctionOutPriceList.getCode()!=null&&!"".equals(auctionOutPriceList.getCode())){
				setOutPriceEmpty();
			}else{
				TextView userName[]={userName1_textView,userName2_textView,userName3_textView
						,userName4_textView,userName5_textView};
				TextView price[] = {price1_textView,price2_textView,price3_textView,price4_textView,price5_textView};
				TextView time[] = {time1_textView,time2_textView,time3_textView,time4_textView,time5_textView};
				for(int i=0;i<outPricelist.size();i++){
					AuctionOutPrice auction = outPricelist.get(i);
					if(auction!=null){
						String formatUserName = auction.getUserName();
						if(formatUserName.length()>10){
							formatUserName = formatUserName.substring(0,7)+"...";
						}
						userName[i].setText(formatUserName);
						price[i].setText(auction.getAuctionPrice());
						time[i].setText(auction.getOutTime().substring(11, 16));
					}
				}
			}
		}
	}
	private void setOutPriceEmpty(){
		TextView userName[]={userName1_textView,userName2_textView,userName3_textView
				,userName4_textView,userName5_textView};
		TextView price[] = {price1_textView,price2_textView,price3_textView,price4_textView,price5_textView};
		TextView time[] = {time1_textView,time2_textView,time3_textView,time4_textView,time5_textView};
		for(int i=0;i<5;i++){
			userName[i].setText("");
			price[i].setText("");
			time[i].setText("");
		}
	}
	/**
	 * Dispatches by view id; every case handles one of the views registered in setListener or the
	 * thumbnail.
	 */
	public void onClick(View v) {
		switch(v.getId()){			
		case R.id.mobile_thum_imageView:
			if(mAuctionInfo!=null&&mAuctionInfo.getGoodsId()!=null&&!mAuctionInfo.getGoodsId().equals("")){
				Intent intent = new Intent();					
				intent.setClass(this, MobileProductDetailActivity.class);					
				intent.putExtra("goodsId", mAuctionInfo.getGoodsId());
				startActivity(intent);
			}
			break;
		case R.id.lowest_price_btn:			
			addPrice(LOWESTPRICE);
			break;
		case R.id.highest_price_btn:
			addPrice(HIGHESTPRICE);
			break;
		case R.id.gobalance:
			if(mAuctionInfo!=null){
				Intent intent = new Intent();
				intent.setClass(this,  FillOrderActivity.class);
				intent.putExtra("buctionInfo_name",mAuctionInfo.getName());
				// The order uses the first entry, the current top bid, as its price, so the bid
				// list must already have loaded.
				intent.putExtra("buctionInfo_price",mAuctionOutPriceLists.get(0).getAuctionPrice());
				intent.putExtra("buctionInfo_id",mAuctionInfo.getGoodsId());
				intent.putExtra("auctionId", mAuctionInfo.getAuctionId());
				startActivity(intent);
			}
			// The activity finishes even when no auction is loaded.
			finish();			
			break;
		case R.id.buction_outprice_list:
			// A manual refresh: with mFirstLoad false the list task shows its dialog, and the
			// refresh re-enables bidding.
			mFirstLoad = false;
			mRefresh = false;
			mCanAddPrice = true;
			getOutPriceListTask(mAuctionInfo);
			break;
		case R.id.viewBuctionRule_btn:			
			Intent intent = new Intent();				
			intent.setClass(BuctionIndexActivity.this, BuctionHelpActivity.class);				
			this.startActivity(intent);
			break;
		case R.id.buctionNotice_btn:	
			// The timer is stopped before leaving; onResume starts a new one on return.
			cancelTimer();
			Intent intentNotice = new Intent();
			intentNotice.setClass(BuctionIndexActivity.this, BuctionPreviewListActivity.class);
			this.startActivity(intentNotice);
			break;
		case R.id.buctionfull_btn:
			cancelTimer();
			if(mAuctionInfo!=null){
				Intent intentfull = new Intent(BuctionIndexActivity.this,BuctionFullActivity.class);
				intentfull.putExtra("buctionfull", mAuctionInfo.getProductDesc());
				startActivity(intentfull);
			}
			break;
		}
	}
	/**
	 * Not started: counts down to startDate and enables ticks only if the gap is positive. Running
	 * (start before now before end, or start equal to now): enables the bid buttons and list,
	 * shows the normal header and fetches the bids on the first load. Ended (end before now):
	 * shows the ended UI. A now equal to endDate matches no branch and leaves the state unchanged.
	 */
	public void judgeBuctionState(Date nowDate,Date startDate,Date endDate){
		if(nowDate.before(startDate)){//当前尚未开始
			mCurrentBuctionState = STATE_NO_START;
			buctionNoStart(STATE_NO_START);
			// Example: a start 90 s after now gives 90, and the first tick shows 0 h 1 min 29 s.
			mTotalTime=(startDate.getTime()-nowDate.getTime())/1000;//离拍卖开始剩余的时间
			if(mTotalTime>0){
				mInitTotalTime = true;
			}
		}else if((startDate.before(nowDate)&&nowDate.before(endDate))||(startDate.equals(nowDate))){
			mCurrentBuctionState = STATE_NORMAL;
			mBuctionOutPriceList.setClickable(true);
			mBuctionEndLayout.setVisibility(View.GONE);
			mBuctionNormalLayout.setVisibility(View.VISIBLE);
			mLowestPriceAdd.setClickable(true);
			mHighestPriceAdd.setClickable(true);
			mLowestPriceAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.backshell_button));
			mHighestPriceAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.backshell_button));
			if(mFirstLoad){
				getOutPriceListTask(mAuctionInfo);
			}
		}else if(endDate.before(nowDate)){//拍卖已经结束
			mCurrentBuctionState =STATE_END;
			buctionNoStart(STATE_END);
		}
	}
	private void submitTask(AuctionInfo auctionInfo) {
		SubmitBuctionDataTask task = new SubmitBuctionDataTask();
		task.execute(auctionInfo);
	}
	private void addPrice(String param){
		if(mAuctionInfo!=null){
			handleBuctionAction(param);
		}
	}
	/**
	 * Only the running state can bid. It requires a logged-in user (otherwise AlertUi.checkLogin
	 * is shown), picks the increase from the tag, and submits only when a refresh has enabled
	 * bidding. mRefresh is set so the following list reload reports the result.
	 */
	public void handleBuctionAction(String param) {
    	switch(mCurrentBuctionState){
    	case STATE_NO_START:
    		Toast.makeText(this, "竞拍还没有开始！",Toast.LENGTH_SHORT).show();
    		break;
    	case STATE_NORMAL:
    		mCurrentUser = (UserLoginResponseBody)context.getOverallcache("currentUser");
    			if(mCurrentUser==null){				
    				AlertUi.checkLogin(controller.getCurrentActivity());
    			}else{
    				if(mAuctionInfo!=null){
    					if(param.equals(LOWESTPRICE)){
    						mAddPrice = mAuctionInfo.getLowerIncrease();
    					}else if(param.equals(HIGHESTPRICE)){
    						mAddPrice = mAuctionInfo.getMaxIncrease();
					}
    				if(mCanAddPrice){
						mRefresh = true;
						submitTask(mAuctionInfo);
						// Cleared so that repeated taps wait for the next refresh instead of
						// sending duplicate bids.
						mCanAddPrice = false;
					}else{
						Toast.makeText(this, "请点击出价列表刷新再加价！",Toast.LENGTH_SHORT).show();
					}
    				}
    			}	
    		break;	
    	case STATE_END:
    		Toast.makeText(this, "竞拍已经结束！",Toast.LENGTH_SHORT).show();
    		break;
    	}
	}
	/**
	 * Both "true" and "false" reload the bids; the failure toast comes from the list task through
	 * mSubmitResult, and any other result reloads nothing.
	 */
	private void alertAddPriceAuction(String flag,AuctionInfo auctionInfo){
		if("true".equals(flag)){
			getOutPriceListTask(auctionInfo);
		}else if("false".equals(flag)){
			getOutPriceListTask(auctionInfo);
		}
	}
	/**
	 * Decrements mTotalTime without going below 0, then splits the remaining seconds. Example:
	 * leftTime 90061 gives 1 day, 1 h, 1 min and 1 s, shown as 25 h 1 min 1 s.
	 */
	private void timeCutDown() {	
		Log.i("Timer","竞拍倒计时……");
		if(mTotalTime>0){
			mTotalTime = mTotalTime-1;
		}
		// Before the start mTotalTime is already seconds until startDate and is shown as is.
		// Otherwise it counts to trueTime, so subtracting the trueTime-endDate gap gives seconds
		// until endDate. Example: trueTime 30 minutes after endDate gives a 1800 s gap, so
		// mTotalTime 5400 shows 3600 s, i.e. one hour left.
		long leftTime = mCurrentBuctionState==STATE_NO_START?mTotalTime:mTotalTime-(trueTime.getTime()-endDate.getTime())/1000;
		// A negative value (past endDate but before trueTime) keeps the previous display.
		if(leftTime>=0){
			mDaysTime = leftTime/(24*3600);
			mHoursTime =(leftTime-mDaysTime*3600*24) / 3600;
			mMinutesTime =(leftTime-mDaysTime*3600*24-mHoursTime*3600) / 60;
			mSecondsTime = leftTime - mDaysTime*3600*24-mHoursTime*3600 - mMinutesTime*60;
			mHoursTime = mDaysTime*24+mHoursTime;
		}
	}
	/**
	 * Fills the static labels, parses the high price into mCurrentHighPrice, the cap for bids, and
	 * parses trueTime, which judgeStateByTime and the timer need. An exception skips all the
	 * remaining steps in the try block.
	 */
	private void setBaseData(AuctionInfo auction) {
		
		if(auction!=null){
			try{
			mLowestPriceValue.setText("￥"+auction.getLowerIncrease());
			mHeighestPriceValue.setText("￥"+auction.getMaxIncrease());
			mBuctionStartTime.setText(auction.getStartTime());
			mBuctionEndTime.setText(auction.getEndTime());
			mBuctionMaxPrice.setText("￥"+auction.getHighPrice());
			mMobileName.setText(auction.getName());
			
			String highPriceStr = auction.getHighPrice();
			// An empty or missing high price is treated as "0" so that parseFloat does not throw.
			if(highPriceStr==null||"".equals(highPriceStr)){
				highPriceStr = "0";
			}
			mCurrentHighPrice = Float.parseFloat(highPriceStr);
			mBuctionStartPrice.setText("￥"+auction.getStartPrice());
			mBuctionMarketPrice.setText("市场价:￥"+auction.getHighPrice()+"元");
			mOutPriceCount.setText("0");
			// mAuctionInfo refers to the same object as auction, because onPostExecute assigns it
			// before calling this method.
			mCurrentHeighestPrice.setText(mAuctionInfo.getStartPrice());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String trueTimeStr = auction.getTrueTime();
			trueTime = sdf.parse(trueTimeStr);
			mOrderId = auction.getOrderId();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Does nothing for a null auction, which is the case before the first successful load.
	 */
	private void getOutPriceListTask(AuctionInfo auctionInfo) {
		if(auctionInfo!=null){
			OutPriceListAsyncTask task = new OutPriceListAsyncTask();
			task.execute(auctionInfo.getAuctionId());
		}		
	}
	
	/**
	 * Fetches the bids by auction id on a background thread into the shared field
	 * mAuctionOutPriceLists, which onClick and onPostExecute also read, and returns null when none
	 * came back. On the main thread it updates the count, the top bid, the leader and the rows,
	 * detects an auction ended early at the high price, and reports the outcome of a pending bid.
	 */
	private class OutPriceListAsyncTask extends AsyncTask<String, Void, List<AuctionOutPrice>>{
		@Override
		protected List<AuctionOutPrice> doInBackground(String... params) {
			if(params!=null&&params.length>0){
				List<Parameter> parameters = new ArrayList<Parameter>();
				mAuctionOutPriceLists = mAuctinService.getAuctionOutPriceList(params[0],parameters,BuctionIndexActivity.this,new APIService.NetExceptionCallBack() {
					// Flag 1 asks for a retry: the list is fetched again with bidding enabled.
					public void netExceptionCallback(int flag) {
						if(mProgressDialog!=null&&mProgressDialog.isShowing()){
							mProgressDialog.dismiss();
						}
						if(flag==1){//返回重新加载
							mFirstLoad = false;
							mRefresh = false;
							mCanAddPrice = true;
							getOutPriceListTask(mAuctionInfo);
						}
					}
				});
				if(mAuctionOutPriceLists!=null&&mAuctionOutPriceLists.size()>0){
					return mAuctionOutPriceLists;
				}
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			// Only refreshes after the first load show their own dialog; the first load uses the
			// one opened by DataAsyncTask.
			if(!mFirstLoad&&!mProgressDialog.isShowing()){
				onLoading();
			}			
		}
		@Override
		protected void onPostExecute(List<AuctionOutPrice> result) {
			// mFirstLoad is cleared only when a dialog was showing.
			if(mProgressDialog!=null&&mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
				mFirstLoad = false;
			}
			if(result!=null&&result.size()>0){
				context.putBuctionCache(ClientContext.AUCTIONOUTPRICELIST, result);
				AuctionOutPrice auctionOutPrice = result.get(0);
				if(auctionOutPrice!=null){
					mCurrentBuctionPrice = auctionOutPrice;
				}
				List<AuctionOutPrice> auctionOutPriceLists = new ArrayList<AuctionOutPrice>();
				// At most five entries are kept for the five display rows.
				if(result.size()<5){//查询出的个数小于5个就全部显示
					auctionOutPriceLists.addAll(result);
				}else if(result.size()>=5){//查询出的个数大于等于5个只显示5个
					for(int i=0;i<5;i++){
						auctionOutPriceLists.add(result.get(i));
					}
				}
				if(result!=null&&result.size()>0&&auctionOutPrice!=null){
					String code = auctionOutPrice.getCode();
					if(code!=null&&!"".equals(code)){//如果为0条记录
						mOutPriceCount.setText("0");
						mCurrentHeighestPrice.setText(mAuctionInfo.getStartPrice());
						if(mCurrentBuctionState==STATE_NORMAL){
							mCanAddPrice = true;
						}
					}else{//如果不为0条记录
						setOutPriceList(auctionOutPriceLists);
						mOutPriceCount.setText(String.valueOf(result.size()));
						// A top bid equal to the auction's high price ends the auction at once;
						// the two are compared as the strings the server returned.
						if(auctionOutPrice.getAuctionPrice().equals(mAuctionInfo.getHighPrice())){//前台刷新发现已经达到最大值			
							if(mCurrentBuctionState != STATE_END){
								//由于该拍卖最新出价已经达到拍卖最大值，拍卖自动结束！
								mCurrentBuctionState = STATE_END;
								mFirstLoad = false;
								buctionNoStart(mCurrentBuctionState);
							}
							// A logged-in user who placed the top bid gets the success layout and
							// the order prompt; any other user only stops the countdown.
							if(mAuctionOutPriceLists.get(0).getAuctionPrice()!=null&&(mAuctionOutPriceLists.get(0).getAuctionPrice().equals(mAuctionInfo.getHighPrice()))
								&&(mCurrentUser!=null&&!"".equals(mCurrentUser.getUserName().trim()))){
								mGoodsOwner.setText(mAuctionOutPriceLists.get(0).getUserName()+",竞拍成功！");
								if(mCurrentUser.getUserName().equals(mAuctionOutPriceLists.get(0).getUserName())){
									mBuctionSuccesInfoLayout.setVisibility(View.VISIBLE);
									mPromptSuccess.setText("抢购下单后，请在"+mAuctionInfo.getTrueTime()+"前支付，如果用户未支付成功，该订单将会自动失效。");
									mBuctionInfoLayout.setVisibility(View.GONE);
									controlSubmitOrder();
							    }else{
							    	mInitTotalTime = false;
								}
							}
						}else if(mCurrentBuctionState == STATE_END){
							// The auction has already ended by time, so the last bidder is treated
							// as the winner in the same way.
							mFirstLoad = false;
							buctionNoStart(mCurrentBuctionState);
							
							 String lastOuter = mAuctionOutPriceLists.get(0).getUserName();
							 if(mCurrentUser!=null&&!"".equals(mCurrentUser.getUserName().trim())&&lastOuter!=null){
								 mGoodsOwner.setText(mAuctionOutPriceLists.get(0).getUserName()+",竞拍成功！");
								 if(mCurrentUser.getUserName().equals(lastOuter)){
									 mBuctionSuccesInfoLayout.setVisibility(View.VISIBLE);
									 mPromptSuccess.setText("抢购下单后，请在"+mAuctionInfo.getTrueTime()+"前支付，如果用户未支付成功，该订单将会自动失效。");
									 mBuctionInfoLayout.setVisibility(View.GONE);
									 controlSubmitOrder();
							     }else{
							    	 mInitTotalTime = false;
								}
							   }
						}
						mCurrentHeighestLeader.setText(auctionOutPrice.getUserName());
						if(auctionOutPrice.getAuctionPrice()==null){
							mCurrentHeighestPrice.setText(mAuctionInfo.getStartPrice());//出价为空时显示起拍价
						}else{
							mCurrentHeighestPrice.setText(auctionOutPrice.getAuctionPrice());
						}
						// A "false" result after a bid means that it failed. If someone else
						// leads, bidding is re-enabled; if the user already leads, the repeat
						// warning is shown and bidding stays disabled until a manual refresh.
						if(mRefresh){
							if("false".equals(mSubmitResult)){
								if(mCurrentUser!=null&&auctionOutPrice!=null){
									String lastOutUer = auctionOutPrice.getUserName();
									if(!mCurrentUser.getUserName().equals(lastOutUer.trim())){
										Toast.makeText(BuctionIndexActivity.this, "此次出价失败",Toast.LENGTH_SHORT).show();
										mCanAddPrice=true;
									}else{
										Toast.makeText(BuctionIndexActivity.this, "请不要连续出价！",Toast.LENGTH_SHORT).show();
									}
								}
								mSubmitResult="null";
								mRefresh=false;
							}
						}
					}
				}
			}
		}
		/**
		 * An existing order stops the countdown, hides the checkout button and shows the order
		 * number. If the order window has closed instead, the button is hidden and the lapse
		 * message is shown. Otherwise the button stays visible.
		 */
		private void controlSubmitOrder() {//根据订单状态更新支付提示
			
			if(mOrderId!=null&&(!"".equals(mOrderId))){//订单号存在则停止倒计时
				mInitTotalTime = false;
				mGoBalance.setVisibility(View.GONE);		
				mPromptSuccess.setText("竞拍成功，您的订单号:"+mOrderId+",请在"+mAuctionInfo.getTrueTime()+"之前付款，否则订单将会失效!");
			}else if(mStopAddOrder){
				mGoBalance.setVisibility(View.GONE);
				mPromptSuccess.setText("十分抱歉,由于您未能在有效时间内提交订单，本次竞拍流拍！");
			}
			
		}
	}
	/**
	 * Computes the bid amount from the current top bid and the chosen increase, capped at
	 * mCurrentHighPrice, and sends it for the logged-in user; a non-null result triggers a list
	 * reload.
	 */
	private class SubmitBuctionDataTask extends AsyncTask<AuctionInfo, Void, String>{
		private AuctionInfo auctionInfo;
		@Override
		protected String doInBackground(AuctionInfo... params) {
			// handleBuctionAction submits only with a logged-in user, so mCurrentUser is set here.
			String mid = mCurrentUser.getUserId();
			List<Parameter> parameters = new ArrayList<Parameter>();
			auctionInfo = params[0];
			if(mCurrentBuctionPrice!=null){
				String currentHighPrice = mCurrentBuctionPrice.getAuctionPrice();
				if(currentHighPrice==null||"".equals(currentHighPrice)){
					float auctionPricenum = Float.parseFloat(auctionInfo.getStartPrice())+Float.parseFloat(mAddPrice);//第一次出价时，需要加上起拍价
					mAuctionPrice =Float.toString(auctionPricenum);				
				}else{
					// Example: top bid 100, increase 5 and cap 200 give "105.0"; with a cap of 103
					// the bid becomes "103.0".
					float auctionPricenum = Float.parseFloat(currentHighPrice)+Float.parseFloat(mAddPrice);
					if(auctionPricenum<=mCurrentHighPrice){
						mAuctionPrice = Float.toString(auctionPricenum);
					}else{
						mAuctionPrice = Float.toString(mCurrentHighPrice);
					}
				}
				
			}
			
			mSubmitResult = mUservice.saveUserAuction(auctionInfo.getAuctionId(),mid, mAuctionPrice,parameters,BuctionIndexActivity.this, new APIService.NetExceptionCallBack() {			
				public void netExceptionCallback(int flag) {
					if(mProgressDialog!=null&&mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					// Flag 1 resends the same bid.
					if(flag==1){
						mRefresh = true;
						submitTask(mAuctionInfo);
						mCanAddPrice=false;
					}
				}
			});
			if(mSubmitResult!=null){
				return mSubmitResult;
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {			
			if(result!=null){
				alertAddPriceAuction(result,auctionInfo);
			}
		}
		@Override
		protected void onPreExecute() {
		    onLoading();
		}		
	}	
	/**
	 * Each call replaces mProgressDialog with a new cancelable dialog; the other methods only
	 * dismiss the latest one.
	 */
	private void onLoading(){
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");		
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	/**
	 * Handles both the not-started and the ended state: sets the header text, disables the list
	 * refresh and, when ended, fetches the bids on the first load. It always shows the end header,
	 * greys out and disables both bid buttons and closes the dialog.
	 */
	private void buctionNoStart(int state){
		switch(state){
		case STATE_NO_START:
			mBuctionStateText.setText("即将开始");
			mBuctionOutPriceList.setClickable(false);
			break;
		case STATE_END:
			mBuctionStateText.setText("竞拍结束");
			mCurrentHeighestLeaderEnding.setText("竞拍成功者：");
			mBuctionOutPriceList.setClickable(false);
			if(mFirstLoad){
				getOutPriceListTask(mAuctionInfo);
			}
			break;
		}
		mBuctionEndLayout.setVisibility(View.VISIBLE);
		mBuctionNormalLayout.setVisibility(View.GONE);
		mLowestPriceAdd.setClickable(false);
		mLowestPriceAdd.setBackgroundColor(getResources().getColor(R.color.gray));
		mHighestPriceAdd.setClickable(false);
		mHighestPriceAdd.setBackgroundColor(getResources().getColor(R.color.gray));
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Called from onPostExecute, so the image load runs on the main thread; a malformed URL leaves
	 * the image unchanged.
	 */
	private void setThumb(AuctionInfo result) {
			URL imgUrl;
			try {
				imgUrl = new URL(result.getBigImg());
				Drawable drawable = NetworkUtil.loadDrawable(imgUrl);
				mMobileThumb.setImageDrawable(drawable);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}			
	}
	
	
	/**
	 * Loads the auction info and then the server time in the background; the server time replaces
	 * the device clock for all state decisions.
	 */
	private class DataAsyncTask extends AsyncTask<Void, Void, AuctionInfo> {
		private String nowDateStr;
		@Override
		protected AuctionInfo doInBackground(Void... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
			AuctionInfo auctionInfo = mAuctinService.getAuctionInfoByBullBuyId(auctionId,parameters,BuctionIndexActivity.this,new APIService.NetExceptionCallBack() {
				public void netExceptionCallback(int flag) {
					
					if(mProgressDialog!=null&&mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					if(flag==1){//返回重新加载
						loadingDataTask();
					}
				}
			});
			// Holds the single loaded result, which can be null.
			mAuctionInfoList = new ArrayList<AuctionInfo>();
			mAuctionInfoList.add(auctionInfo);
			if(auctionInfo!=null){
				// The server time is fetched only when an auction came back, and a failed fetch is
				// not retried.
				nowDateStr = mDateService.getCurrentSysteTime(null,BuctionIndexActivity.this, new APIService.NetExceptionCallBack(){public void netExceptionCallback(int flag){}});
				return auctionInfo;
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			// Only the first load shows a dialog, so reloads on resume or at the countdown's end
			// are silent.
			if(mFirstLoad){
				onLoading();
			}
			
		}
		protected void onPostExecute(AuctionInfo result) {
			if(result!=null){				
				// A non-empty code marks a missing auction; the dialog closes and nothing is
				// displayed.
				if(result.getCode()!=null&&!"".equals(result.getCode())){//查询为0记录
					if(mProgressDialog!=null&&mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
				}else{
					mAuctionInfo = result;
					// The result page and an order page opened without extras read the auction
					// and its bids from the auction cache.
					context.putBuctionCache(ClientContext.AUCTION_INFO, result);
					// setBaseData must run before judgeStateByTime, because it parses the trueTime
					// used there.
					setThumb(result);
					setBaseData(result);
					judgeStateByTime(result, nowDateStr);
				}						
			}else{
				if(mProgressDialog!=null&&mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
			}
		}		
	}
	/**
	 * Sets mTotalTime to the seconds from server time to trueTime; a positive value enables ticks,
	 * otherwise the order window is already closed. Example: trueTime 600 s ahead gives 600.
	 * judgeBuctionState then replaces it with the time to start if the auction has not opened.
	 */
	private void judgeStateByTime(AuctionInfo result, String nowDateStr){
		try{
			Date nowDate = null;//系统当前时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			startDate = sdf.parse(result.getStartTime());
			// The pattern must match the one in setBaseData for the differences to line up.
			endDate = sdf.parse(result.getEndTime());
			nowDate=DateUtils.parseStringToDate(nowDateStr, "yyyy-MM-dd HH:mm:ss");
			mTotalTime=(trueTime.getTime()-nowDate.getTime())/1000;//拍卖的真正结束时间，是订单有效的终点
			if(mTotalTime>0){
				mInitTotalTime = true;
			}else{
				mInitTotalTime = false;
				mStopAddOrder = true;
			}
			judgeBuctionState(nowDate,startDate,endDate);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Hides the whole auction info section.
	 */
	private void nullTuanInfoAlert(){
		mBbuctionInfoLayout.setVisibility(View.GONE);
	}
	public  void setGoods(Goods goods){
		this.mCurrentGoods = goods;
	}
	public Goods getGoods(){
		return mCurrentGoods;
	}	
	
}
