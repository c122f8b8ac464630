/*
 * Runs a prize-draw screen built around a cyclic wheel of award names. onCreate binds views and
 * buttons, reads an optional data value from the intent and starts an InitTask. On each resume,
 * setRollState either shows the draw area and starts a RollTask or shows the not-logged-in text.
 * startLottery checks login and canDraw, disables the buttons and starts a DrawTask. rollToAward
 * spins the wheel to a drawn sequence number, and showLotteryResult re-enables the buttons and
 * shows either the draw button or the buy/retry row. Fields such as awardsList, leftCount,
 * resultMessage and bulkBuyId carry state between these steps.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;
import com.bravavik.mobile.client.widget.ArrayWheelAdapter;
import com.bravavik.mobile.client.widget.OnWheelChangedListener;
import com.bravavik.mobile.client.widget.OnWheelScrollListener;
import com.bravavik.mobile.client.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LotteryActivity extends MenuActivity{
		
	String drawStatus;
	String resultMessage;                          //抽奖结果信息
	String rollState;                              //当前滚动状态
	String awardId="",awardName="",userId="",bulkBuyId,dataValue;
	List<LotteryAwardsInfo> awardsList;
	RelativeLayout bigBgLayout ,resultLayout;
	LinearLayout loginText,buyAndRetryLayout;
	TextView resultText,noLoginText,leftLotteryNum,useLotteryNum;    // 抽奖结果区域,是否登录状态
	
	Button lotteryButton,tryAgainButton,justNowBuyButton;             // 立即抽奖,再抽一次 ，去购买按钮
	
	String canDraw,leftCount;                                   // 可参加次数标志
	
	String[] awardNames;
	
	/**
	 * rollState and the argument to setRollState are compared against the first two tokens.
	 * EMPTY_STRING is what gets passed to the login check.
	 */
	private final String ROLL_STATE="roll" , UNROLL_STATE="unRoll", EMPTY_STRING="";               //滚动或停止的状态
	
	/**
	 * Wheel index before a spin; rollToAward measures the scroll distance from it.
	 */
	int lastWheelPosition;                              //滚动前滚轮的位置
	private final int ONE=1;                              
	
	HiCDMAProgressBarforFullScreen progressBar;
	TuanService lotteryClient;
	boolean rolling=false;  
	boolean ready=true;
	
     @Override
     public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.lottery_accessory_layout);
		 
		 //=======================================================基本资源 
		 bigBgLayout=(RelativeLayout) findViewById(R.id.lottery_big_bg_relative_layout);  //背景区域
		 resultLayout=(RelativeLayout) findViewById(R.id.lottery_result_layout);       //中奖文本框
		 resultText=(TextView) findViewById(R.id.lottery_result_text);          //爆中结果文本
		 loginText=(LinearLayout) findViewById(R.id.lottery_login_text);        //登录区域文字
		 buyAndRetryLayout=(LinearLayout) findViewById(R.id.buy_and_retry_btn); //购买与再抽一次按钮区域
		 tryAgainButton=(Button) findViewById(R.id.try_again);    //再抽一次按钮
		 justNowBuyButton=(Button) findViewById(R.id.just_now_buy); //立即购买按钮
		 leftLotteryNum=(TextView) findViewById(R.id.left_lottery_num); //剩余次数
		 useLotteryNum=(TextView) findViewById(R.id.use_lottery_num);  //已用次数
		 noLoginText = (TextView) findViewById(R.id.lottery_no_login_text); //非登录文本区域 
		 
		 lotteryButton=(Button) findViewById(R.id.lottery_btn);   //抽奖按钮
		 
		//=======================================================按钮事件
		lotteryButton.setOnClickListener(new RollButtonClickListener(this));
		tryAgainButton.setOnClickListener(new RetryButtonClickListener(this));
		justNowBuyButton.setOnClickListener(new BuyButtonClickListener(this));
		lotteryClient = new TuanService();      //用于请求后台的客户端
		
		    // A Bundle under "data" takes precedence, and the plain string extra is read only when
		    // no such bundle is present.
		    if(getIntent().getBundleExtra("data")!=null){
			   dataValue=getIntent().getBundleExtra("data").getString("");
		    }else if(getIntent()!=null && getIntent().getStringExtra("")!=null){
			   dataValue=getIntent().getStringExtra("");
		    }
			
			new InitTask(this, (byte)0).execute();   //初始化
	 }
 
	
	@Override
	protected void onStart() {
		super.onStart();
	}
			 
     @Override
     protected void onResume() {
    	 super.onResume();
    	
		// Refreshing on every resume means that returning from the login screen shows the draw
		// area without restarting the activity.
		setRollState(UNROLL_STATE);         //设置是否进行滚动的状态
    }
 
     /**
      * For a logged-in user, shows the draw area and passes the state to a RollTask. For a
      * logged-out user, the views change only on UNROLL_STATE, so a ROLL_STATE call leaves them as
      * they are.
      */
     final void setRollState(String rollOrUnRoll){
       	 if(checkLoginAndPrepareUser()){     //已登录时   	
       		 noLoginText.setVisibility(View.GONE);
       		 loginText.setVisibility(View.VISIBLE);  //显示可抽奖区域
       		 new RollTask(this, (byte)0).execute(rollOrUnRoll);
       	 }else if(UNROLL_STATE.equals(rollOrUnRoll)){    
       		     noLoginText.setVisibility(View.VISIBLE);
			     loginText.setVisibility(View.GONE);
		 }
     }

     //================================================check user'status 
	     final boolean checkLoginAndPrepareUser() {
			boolean login=false;
			if (AlertUi.checkLoginNoTo(this, EMPTY_STRING)) {
				if (ClientController.getController() != null) {
					Object userObj = ClientController.getController().getContext().getOverallcache("currentUser");
					if (userObj != null) {	
						userId = ((UserLoginResponseBody) userObj).getUserId();
					}
				}
				login = true;
			}
			return login;
	    }   
         
	     final void updateLotteryCounts(){          			
	       	 leftLotteryNum.setText(leftCount);
	       	 // The used count is 10 minus the remaining count: a leftCount of "7" shows 7 left and
	       	 // 3 used. leftCount must be a decimal integer string, or Integer.valueOf throws
	       	 // NumberFormatException.
	       	 useLotteryNum.setText(""+(10-Integer.valueOf(leftCount).intValue()));
	     }
	     
	  final WheelView   getWheelView(){
		   return (WheelView) findViewById(R.id.passw_1);
	   }
	  
	  //================================================请求奖品列表
	  List requestAwardsList(String action, String data) {
		   // Uses the current userId and an AwardsListCallback bound to this activity, and returns
		   // whatever list the service returns.
		   return lotteryClient.getLotteryInfo(userId, action, data, this, new AwardsListCallback(this));
	  }
	  
	  //================================================显示抽奖结果
	  final void showLotteryResult() {
		   lotteryButton.setEnabled(true);
		   tryAgainButton.setEnabled(true);
		   if (bulkBuyId != null && !"".equals(bulkBuyId)) {
			   justNowBuyButton.setEnabled(true);
		   } else {
			   justNowBuyButton.setEnabled(false);
		   }
		   resultLayout.setVisibility(View.VISIBLE);
		   String message = resultMessage;
		   if (message == null) {
			   resultText.setText("");
		   } else if ("".equals(message)) {
			   resultText.setText(R.string.lottery_retry);
		   } else {
			   resultText.setText(message);
		   }
		   updateLotteryCounts();
		   if ("".equals(resultMessage)) {
			   if (buyAndRetryLayout.getVisibility() == View.VISIBLE) {
				   buyAndRetryLayout.setVisibility(View.GONE);
			   }
			   if (lotteryButton.getVisibility() == View.GONE) {
				   lotteryButton.setVisibility(View.VISIBLE);
			   }
			   lotteryButton.setText("");
		   } else {
			   buyAndRetryLayout.setVisibility(View.VISIBLE);
			   lotteryButton.setVisibility(View.GONE);
		   }
	  }
	  
	  //================================================奖品名称填入滚轮, 序号从1开始
	  final void initAwardWheel() {
		   if (awardsList != null) {
			   awardNames = new String[awardsList.size()];
			   for (LotteryAwardsInfo lotteryInfo : awardsList) {
				   // SEQNO is 1-based and becomes the array index, so the sequence numbers must
				   // run from 1 to size. A value of 0 or above size throws
				   // ArrayIndexOutOfBoundsException, and a repeated number overwrites one slot and
				   // leaves another null.
				   int index = Integer.valueOf(lotteryInfo.getSEQNO()).intValue() - 1;
				   String smartName = lotteryInfo.getSMARTNAME();
				   int separator = smartName.indexOf(";");
				   // Only the text before the first ';' is kept, so "Phone;red" becomes "Phone". A
				   // ';' at index 0 leaves the name whole.
				   if (separator > 0) {
					   smartName = smartName.substring(0, separator);
				   }
				   awardNames[index] = smartName;
			   }
		   } else {
			   // With no list, an empty list is kept so that later size calls work; awardNames is
			   // left as it was.
			   awardsList = new ArrayList<LotteryAwardsInfo>();
			   Toast.makeText(this, "", 2000).show();
		   }
		   WheelView wheel = getWheelView();
		   wheel.setAdapter(new ArrayWheelAdapter<String>(awardNames));
		   Math.random();
		   awardsList.size();
		   wheel.setCurrentItem(0);
		   wheel.addChangingListener(changeListener);
		   wheel.addScrollingListener(scrollListener);
		   // Cyclic mode lets a scroll run past the last item and wrap around, which the extra
		   // turns in rollToAward depend on.
		   wheel.setCyclic(true);
	  }
	  
	  //================================================滚动到中奖序号, 先多转十圈
	  final void rollToAward(String seqNo) {
		   if (seqNo != null) {
			   int target = Integer.valueOf(seqNo).intValue() - 1;
			   WheelView wheel = getWheelView();
			   wheel.setInterpolator(new DecelerateInterpolator());
			   lastWheelPosition = wheel.getCurrentItem();
			   if (awardsList != null) {
				   int rounds = awardsList.size() * 10;
				   wheel.scroll(target - lastWheelPosition + rounds, 10000);
			   } else {
				   Toast.makeText(this, "\u62b1\u6b49\uff0c\u6ca1\u6709\u53ef\u62bd\u7684\u5956\u9879\uff01", 2000)
						   .show();
			   }
		   }
	  }
	  
	  final void queryAwards() {
		   new AwardsQueryTask(this, (byte)0).execute(new String[]{"", "70"});
	  }
	  
	  /**
	   * The progress bar is created on first use and reused by later calls.
	   */
	  final void showProgress() {
		   if (progressBar == null) {
			   progressBar = new HiCDMAProgressBarforFullScreen(this);
		   }
		   progressBar.show();
	  }
	  
	  //================================================开始抽奖, 未登录时跳到登录
	  final void startLottery() {
		   // rollState is set before the login check, so the else branch always sees ROLL_STATE
		   // and sends a logged-out user to login. canDraw must be exactly "true". The buttons
		   // stay disabled while the DrawTask runs, until showLotteryResult enables them again.
		   rollState = ROLL_STATE;
		   resultLayout.setVisibility(View.GONE);
		   if (checkLoginAndPrepareUser()) {
			   if ("true".equals(canDraw)) {
				   lotteryButton.setEnabled(false);
				   tryAgainButton.setEnabled(false);
				   justNowBuyButton.setEnabled(false);
				   new DrawTask(this, (byte)0).execute();
			   } else {
				   Toast.makeText(this, "\u60a8\u4eca\u65e5\u7684\u62bd\u5956\u6b21\u6570\u5df2\u7528\u5b8c\uff01",
						   2000).show();
			   }
		   } else if (ROLL_STATE.equals(rollState)) {
			   AlertUi.checkLogin(this);
		   }
	  }
	  
	  final void showContinueDialog() {
		   // The positive choice goes to ContinueDialogClickListener and the negative one to
		   // CancelDialogClickListener, and both hold this activity.
		   new AlertDialog.Builder(this).setTitle("")
				   .setMessage("\u7cfb\u7edf\u4e0d\u4fdd\u5b58\u4e0a\u6b21\u7684\u62bd\u53d6\u8bb0\u5f55\uff0c\u662f\u5426\u7ee7\u7eed\uff1f")
				   .setPositiveButton("", new ContinueDialogClickListener(this))
				   .setNegativeButton("", new CancelDialogClickListener(this))
				   .show();
	  }
	  
	  //================================================去团购页面购买
	  final void goToGroupBuying() {
		   Intent intent = new Intent(this, DiyActivity.class);
		   // Nothing starts without a bulkBuyId. Otherwise setClass replaces DiyActivity as the
		   // target, so GroupBuyingIndexActivity opens with the id and the two flags.
		   if (bulkBuyId != null && !"".equals(bulkBuyId)) {
			   intent.putExtra("bulkBuyId", bulkBuyId);
			   intent.putExtra("convenience_to", "true");
			   intent.putExtra("tuanFlag", "1");
			   intent.setClass(this, GroupBuyingIndexActivity.class);
			   startActivity(intent);
		   }
	  }
		       
		     /*****************************************************************************
		      * 抽奖时的滚动事件
		      *****************************************************************************/    
		    OnWheelScrollListener scrollListener = new LotteryScrollListener(this);
		   
		    /**
		     * Both wheel listeners are built with the activity at construction time, before
		     * onCreate, and initAwardWheel attaches them to the wheel.
		     */
		    OnWheelChangedListener changeListener = new LotteryWheelChangeListener(this);
		    
		     /*****************************************************************************
		      * 同步的Handler, 更新(ui创建者)主线程的UI,
		      *****************************************************************************/
		    Handler resultHandler = new LotteryResultHandler(this);

			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Clearing the background drawable's callback drops its reference back to the
				// view. The drawing-cache bitmap is then recycled and a garbage collection is
				// requested.
				bigBgLayout.getBackground().setCallback(null);
				// 做图片资源回收操作
				BitmapUtils.recycle(bigBgLayout.getDrawingCache());
				System.gc();
			}
			
}
