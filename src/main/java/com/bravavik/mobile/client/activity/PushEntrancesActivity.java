/*
 * Routes a push notification to a screen. onStart reads message_type and message_searchid from the
 * launching intent and starts the activity matching the type, passing the search id under the
 * extra name that screen reads. Many types fall back to a list or index screen when the id is null
 * or empty. firstResume is static, so it is shared across instances: the first onResume keeps the
 * activity, and any later resume finishes it until markFirstResume rearms the flag. ExitMain's two
 * calls run before any routing.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.app.core.common.util.PushType;
import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;

/**
 * 推送消息进入的中转Activity
 */
public class PushEntrancesActivity extends Activity {
	
	String messageType;//存放跳转类型
	String messageSearchId;//存放跳转数据
	/**
	 * Shared by every instance; once cleared, each later instance finishes on resume until
	 * markFirstResume sets it again.
	 */
	static boolean firstResume = true;
	public static void  markFirstResume(){
		PushEntrancesActivity.firstResume =true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("info", "PushEntrancesActivity-----onCreate");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {
		Log.i("info", "PushEntrancesActivity-----onResume");
		super.onResume();
		// Example: a push opens this activity and the first onResume clears the flag. When the
		// user comes back from the target screen, onResume runs again and finishes this activity,
		// which never sets a content view.
		if(firstResume){
			firstResume  = false;
		}else{
			finish();
		}
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}

	@Override
	protected void onStart() {
		Log.i("info", "PushEntrancesActivity-----onStart");
		ExitMain.exitMainSingle(this);
		ExitMain.safeEntrances(this);
		super.onStart();
		messageType = getIntent().getStringExtra("message_type");
		messageSearchId = getIntent().getStringExtra("message_searchid");
		
		// A null or empty type starts nothing, and the activity stays open.
		if (null == messageType||"".equals(messageType)) {
			return;
		}
		
		// Type "0" opens the home screen without using the search id.
		if ("0".equals(messageType)) {
			startActivity(new Intent(this, HomeActivity116.class));
		}else if (PushType.GROUP_BUYING.equals(messageType)){
			Log.i("info", "PushEntrancesActivity-----跳转团购");
			// With an id, the group-buying index gets it as bulkBuyId. Without one, the list opens
			// instead, and both receive tuanFlag "1".
			if (null != messageSearchId && !"".equals(messageSearchId)) {
				Intent intent = new Intent(this, GroupBuyingIndexActivity.class);
				intent.putExtra("bulkBuyId", messageSearchId);
				intent.putExtra("tuanFlag", "1");
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, GroupBuyingListActivity.class);
				intent.putExtra("tuanFlag", "1");
				startActivity(intent);
			}
		}else if (PushType.AUCTION.equals(messageType)) {
			Log.i("info", "PushEntrancesActivity-----跳转竞拍");
			if (null != messageSearchId && !"".equals(messageSearchId)) {
				Intent intent = new Intent(this, BuctionIndexActivity.class);
				intent.putExtra("auctionId", messageSearchId);
				startActivity(intent);
			}else {
				startActivity(new Intent(this, BuctionListActivity.class));
			}
		}else if (PushType.SUPER_KILL.equals(messageType)) {
			if (null != messageSearchId && !"".equals(messageSearchId)) {
				Intent intent = new Intent(this, SuperKillIndexActivity.class);
				intent.putExtra("spikeId",messageSearchId);
				startActivity(intent);
			}else {
				startActivity(new Intent(this, SuperKillList.class));
			}
		}else if (PushType.PRODUCT_DETAIL.equals(messageType)) {
			// The id is passed as goodsId even when it is null or empty.
			Intent intent = new Intent(this, MobileProductDetailActivity.class);
			intent.putExtra("goodsId", messageSearchId);
			startActivity(intent);
		}
		else if (PushType.ZERO_NUM_CARD.equals(messageType)) {
			if (null != messageSearchId && !"".equals(messageSearchId)) {
				Intent intent = new Intent(this, Zero_Num_and_CardActivity.class);
				intent.putExtra("goodsId",messageSearchId);
				startActivity(intent);
			}else {
				// Without an id, the filter screen opens with an empty category key and a fixed
				// category id.
				Intent intent = new Intent(this, FilterResforHomeActivity.class);
				ClientController serviceLocator = ClientController.getController();
				serviceLocator.getContext();
				intent.putExtra("Categorykey", "");
				intent.putExtra("categoryId", "10008");
				startActivity(intent);

			}
		}
		// 跳转到万人热推
		else if (PushType.HOT_GOODS.equals(messageType)) {
			Intent intent = new Intent(this, SingleHotGoodsActivity.class);
			intent.putExtra("groupId",messageSearchId);
			intent.putExtra("name","");
			startActivity(intent);
		}
		else if (PushType.DETAILS_URL.equals(messageType)) {
			Intent intent = new Intent(this, DetailsActivity.class);
			intent.putExtra("url",messageSearchId);
			startActivity(intent);
		}else if (PushType.MARKETING_MODULE.equals(messageType)) {
			Intent intent = new Intent(this, MarketingModuleActivity.class);
			intent.putExtra("activityGroupId",messageSearchId);
			startActivity(intent);
		}else if (PushType.DIY_ARTICLE.equals(messageType)){
			Intent intent = new Intent(this, DiyActivity.class);
			intent.putExtra("articleID",messageSearchId);
			intent.putExtra("actIDarray","");
			startActivity(intent);
		}else if (PushType.LOTTERY.equals(messageType)){
			Intent intent = new Intent(this, LotteryActivity.class);
			// The id goes under an empty extra name.
			intent.putExtra("",messageSearchId);
			startActivity(intent);
		}else if (PushType.PROCESS_ASSIGNMENT.equals(messageType)){
			// A logged-in user goes to ProcessAssignmentActivity with the welcome key as both name
			// and value. A user who is not logged in goes to DiyActivity only when an id exists.
			// Otherwise the intent has no component and the check below starts nothing.
			Intent intent =	new Intent();
			if(AlertUi.checkLoginNoTo(this, "")){
				intent.setClass( this,ProcessAssignmentActivity.class);
				intent.putExtra(ProcessAssignmentActivity.WELCOME_KEY, ProcessAssignmentActivity.WELCOME_KEY);
			}else{
				if (null != messageSearchId && !"".equals(messageSearchId)) {
					intent.setClass(this, DiyActivity.class);
					intent.putExtra("articleID", messageSearchId);
					intent.putExtra("actIDarray", "");
				}
			}
			if (intent.getComponent() != null) {
				startActivity(intent);
			}
		}else if (PushType.BEST_PAY.equals(messageType)) {
			// Launches the installed payment app when the package manager finds a launch intent
			// for it; otherwise a VIEW intent opens its download page.
			PackageManager pm = getPackageManager();
			Intent bestPayIntent = pm
					.getLaunchIntentForPackage("com.chinatelecom.bestpayclient");
			/*** 执行安装翼支付 ***/
			if (bestPayIntent != null) {
				startActivity(bestPayIntent);
			} else { // 安装翼支付
				Intent downLoadEasypay = new Intent(
						Intent.ACTION_VIEW,
						Uri
								.parse("https://www.bestpay.com.cn/outview/mobile.jsp"));
				startActivity(downLoadEasypay);
			}
		}else if (PushType.RECHARGE_ORDER.equals(messageType)) {
			Log.d("TAG", "");
			
			// The screen starts only when an id is present, but the id is only logged and never
			// put on the intent.
			Intent intent = new Intent(this, ActivityForRecharge.class);
		    if (null!=messageSearchId && !"".equals(messageSearchId)) {
		    	Log.d("TAG", ""+messageSearchId);
				startActivity(intent);
			}
		}else if (PushType.ANSWER_QUESTION.equals(messageType)) {
			startActivity(new Intent(this, AnswerQuetionWelcomeActivity.class));
		}else if (PushType.PHOTO_CONTEST.equals(messageType)) {
			Intent intent = new Intent();
			intent.setClass(this, PhotoContestHomeActivity.class);
			startActivity(intent);
		}else if (PushType.PRESELL.equals(messageType)) {//预售信息推送
			Intent intent = new Intent(this, IphonePresellActivity.class);
			// searchId is set only when the id equals one of the three presell constants; any
			// other id still opens the screen, with no extra.
			if(PushType.PRESELL_D.equals(messageSearchId)){
				intent.putExtra("searchId", PushType.PRESELL_D);
			}else if(PushType.PRESELL_E.equals(messageSearchId)){
				intent.putExtra("searchId", PushType.PRESELL_E);
			}else if(PushType.PRESELL_F.equals(messageSearchId)){
				intent.putExtra("searchId", PushType.PRESELL_F);
			}
			startActivity(intent);
		}else if (PushType.RECHARGE.equals(messageType)) {
			// As with recharge orders, a non-empty id is required but is only logged. Unrecognised
			// types match no branch and start nothing.
			Intent intent = new Intent(this, RechargeMainActivity.class);
			if (null!=messageSearchId && !"".equals(messageSearchId)) {
				Log.d("TAG", ""+messageSearchId);
				startActivity(intent);
			}
		}
	}

	protected void onStop() {
		super.onStop();
	}

}
