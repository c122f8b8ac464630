/*
 * Service menu whose five rows react to raw touches instead of clicks. Pressing a row turns its
 * label to the sell-service red, and releasing turns it black and runs the row's action: dialing,
 * opening the after-sales site list, checking the cached user for the clerk reward, or opening the
 * hot goods list. The user and identity come from the ClientContext cache fetched in onCreate, and
 * logout clears that cache and the saved login. showProgressAndLoad and dismissProgress bracket a
 * background load, next to a Handler built on SaleServiceHandlerCallback.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.request.GoodsGroupRequester;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.staff.activity.StaffIndexHomeActivity;

public class SiteSaleServiceStepOneActivity2 extends MenuActivity implements
		View.OnTouchListener {

	
	
	private LinearLayout phoneLayout;
	private LinearLayout websiteLayout;
	private LinearLayout rewardLayout;
	private LinearLayout recommendLayout;

	private RelativeLayout webLayout;
	private TextView phoneText;
	private TextView websiteText;
	private TextView rewardText;
	private TextView recommendText;
	private TextView webText;
	
	int redColor;
	GoodsGroupRequester goodsLoader;
	HiCDMAProgressBarView progressView;
	String nameKey = "name";
	String groupIdKey = "groupId";

	String hotRankName = "热销排行";
	String groupIdValue = "300400";
	
	String[] tabTitles = new String[]{"省市列表", "我附近的网点"};

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the activity, which is
	 * the main thread for activities.
	 */
	Handler handler = new Handler(new SaleServiceHandlerCallback(this));
	
	ClientContext userSession;

	UserLoginResponseBody currentUser;
	String currentUserIdentify;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_service_layout);

		phoneLayout = (LinearLayout) findViewById(R.id.sell_service_phone);
		phoneText = (TextView) findViewById(R.id.sell_service_textview_phone);
		phoneLayout.setOnTouchListener(this);
		
		websiteLayout = (LinearLayout) findViewById(R.id.sell_service_website);
		websiteText = (TextView) findViewById(R.id.sell_service_textview_websit);
		websiteLayout.setOnTouchListener(this);
		
		rewardLayout = (LinearLayout) findViewById(R.id.sell_service_reward);
		rewardText = (TextView) findViewById(R.id.sell_service_textview_reward);
		rewardLayout.setOnTouchListener(this);

		recommendLayout = (LinearLayout) findViewById(R.id.sell_service_recommend);
		recommendText = (TextView) findViewById(R.id.sell_service_textview_recommend);
		recommendLayout.setOnTouchListener(this);

		webLayout = (RelativeLayout) findViewById(R.id.sell_service_web);
		webText = (TextView) findViewById(R.id.sell_service_textview_web);
		webLayout.setOnTouchListener(this);

		goodsLoader = new GoodsGroupRequester();
		userSession = ClientController.getController(this).getContext();
		redColor = getResources().getColor(R.color.sell_service_red);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int red = 0;
		red = getResources().getColor(R.color.red);
		int black = 0;
		black = getResources().getColor(R.color.black);
		int white = 0;
		white = getResources().getColor(R.color.white);
		int viewId = view.getId();
		// Only DOWN and UP are handled; every other action leaves the rows unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (viewId) {
			case R.id.sell_service_phone:
				phoneText.setTextColor(redColor);
				break;
			case R.id.sell_service_website:
				websiteText.setTextColor(redColor);
				break;
			case R.id.sell_service_reward:
				rewardText.setTextColor(redColor);
				break;
			case R.id.sell_service_recommend:
				recommendText.setTextColor(redColor);
				break;
			case R.id.sell_service_web:
				webText.setTextColor(redColor);
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			
			switch (viewId) {
			case R.id.sell_service_phone:
				phoneText.setTextColor(black);
				Intent i = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in, without placing the
				// call.
				i.setAction(Intent.ACTION_DIAL);
				i.setData(Uri.parse("tel:" + "10000"));
				startActivity(i);
				break;
			case R.id.sell_service_website:
				websiteText.setTextColor(black);
				Intent intent = new Intent(
						SiteSaleServiceStepOneActivity2.this,
						SiteCoachBranchActivity.class);
				// This is the same "data" key and value that the map screen checks for its
				// after-sales title.
				intent.putExtra(
						"data",
						"AFTER_SERVICE_SITE_NODE");
				startActivity(intent);
				
				break;
			case R.id.sell_service_reward:
				Intent twointent = new Intent();
				rewardText.setTextColor(black);
				// Both values are read again on each release, so a login or logout made elsewhere
				// is picked up.
				currentUser = (UserLoginResponseBody) userSession
						.getOverallcache("currentUser");
				currentUserIdentify = (String) userSession.getOverallcache("currentUserIdentify");
			
				
				// A missing user or the user id "8067" goes to the clerk login; a user whose
				// identity is "currentUserClerk" goes to the staff home; any other logged-in user
				// gets a dialog about the clerk reward.
				if (currentUser == null
						|| (currentUser != null && currentUser.getUserId()
								.equals("8067"))) {
					startLoginActivity();
				} else if ((currentUser != null)
						&& (currentUserIdentify != null && "currentUserClerk"
								.equals(currentUserIdentify))) {
					twointent.setClass(this,
							StaffIndexHomeActivity.class);
					startActivity(twointent);
					break;
				} else if (currentUser != null) {
					// Both dialog buttons get listeners that hold this activity.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SiteSaleServiceStepOneActivity2.this);
					builder.setTitle("消息");
					builder.setMessage("\"店员奖励\"是专为电信终端营销店员上报销量设计的应用");
					builder.setPositiveButton("我是店员",
							new BecomeClerkListener(this));
					builder.setNegativeButton("取消",
							new CancelDialogListener(this));
					builder.show();
				}
				break;
			case R.id.sell_service_recommend:
				
				Intent threeintent = new Intent();
				recommendText.setTextColor(black);
				// The same name and group id are sent four ways: as extras copied from the bundle,
				// as the bundle itself under "data", as plain extras, and in the shared search
				// cache, so the target can read them from any of these.
				Bundle bundle = new Bundle();
				bundle.putString(nameKey, hotRankName);
				bundle.putString(groupIdKey, groupIdValue);
				threeintent.putExtras(bundle);
				threeintent.putExtra("data", bundle);
				threeintent.putExtra(nameKey, hotRankName);
				threeintent.putExtra(groupIdKey, groupIdValue);
				threeintent.setClass(SiteSaleServiceStepOneActivity2.this,
						SingleHotGoodsActivity.class);
				ClientController.getController().getContext().getSearchforhomecache().put(nameKey, hotRankName);
				ClientController.getController().getContext().getSearchforhomecache().put(groupIdKey, groupIdValue);
				startActivity(threeintent);
				break;
			// This row only resets its label color.
			case R.id.sell_service_web:
				webText.setTextColor(black);	
				break;
			}
		}
		// Returning true consumes the whole gesture, which lets the UP event reach this method
		// after DOWN.
		return true;
	}

	/**
	 * Opens the staff login with the "clerk" extra set to true.
	 */
	final void startLoginActivity() {
		Intent intent = new Intent();
		intent.putExtra("clerk", true);
		intent.setClass(this, LoginStaffActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Sets the status to "0", drops the cached user, wipes the private "currentUser" preferences
	 * with a synchronous commit, and stores "VISIBLE" under "MoreActivity_Logout" in the overall
	 * cache.
	 */
	public final void logout() {
		PreferenceManager.getInstance(this).setStatus("0");
		userSession.getOverallcache().remove("currentUser");
		SharedPreferences sharedPreferences = getSharedPreferences(
				"currentUser", MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
		userSession.putOverallcache("MoreActivity_Logout", "VISIBLE");
	}

	/**
	 * 显示进度并在后台线程中加载
	 */
	void showProgressAndLoad() {
		// The progress view is shown on the calling thread before the worker starts, so it is
		// visible for the whole load.
		progressView = new HiCDMAProgressBarView(this);
		progressView.show();
		new Thread(new SaleServiceLoadRunnable(this)).start();
	}

	void dismissProgress() {
		// The null check covers a call made before showProgressAndLoad has ever run.
		if (progressView != null) {
			progressView.dismiss();
		}
	}

}
