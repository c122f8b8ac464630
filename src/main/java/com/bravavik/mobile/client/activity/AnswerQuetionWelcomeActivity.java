/*
 * Shows the quiz welcome screen and uses the login and order state to decide whether the user may
 * go on to the detail screen. checkLogin either reads the cached user's id and starts a user-info
 * task, or sets the not-logged-in state and updates the dialog at once. onActivityResult repeats
 * it when result code 1000 returns. updateDialog maps the state to dialog visibility and button
 * enablement. It opens the detail screen only when the order state is positive and a detail
 * request was flagged. saveOrder and loadOrderId keep order details in the order_tag preferences.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.AnswerQuestionSweepstakes;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.request.LoginRequester;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class AnswerQuetionWelcomeActivity extends MenuActivity {

	private static float largeTextSize = 17f;

	private static float smallTextSize = 14f;

	static String goShopState = "go_shop";

	private static String notLoginState = "not_login";

	static String notOrderFromState = "not_order_from";

	static String yesOrderFromState = "yes_order_from";

	private static String goAnswerState = "goAnswer";

	private TextView leftButton;

	private TextView rightButton;

	private LinearLayout dialogLayout;

	private TextView dialogText1;

	private TextView dialogText2;

	private RelativeLayout dialogBtnUp;

	private RelativeLayout dialogBtnMiddle;

	private RelativeLayout dialogBtnDown;

	/**
	 * checkLogin sets this to an empty string while the user-info task runs, which matches none of
	 * updateDialog's branches and leaves the dialog as it was.
	 */
	String state;

	LoginRequester orderHelper;

	HiCDMAProgressBarView progressView;

	/**
	 * Set by requestDetail. updateDialog moves to the detail screen only when this is true and the
	 * state is yes_order_from.
	 */
	boolean detailRequested = false;

	String userId = "";

	/**
	 * 保存中奖订单的收货信息
	 */
	static void saveOrder(AnswerQuetionWelcomeActivity activity,
			AnswerQuestionSweepstakes sweepstakes) {
		// Five values are written under fixed keys in the order_tag store; loadOrderId reads
		// order_id back from the same store.
		SharedPreferencesUtils preferences = new SharedPreferencesUtils("order_tag", activity);
		preferences.putValue("order_id", sweepstakes.getOrderId());
		preferences.putValue("postcode", sweepstakes.getPostcode());
		preferences.putValue("name", sweepstakes.getName());
		preferences.putValue("address", sweepstakes.getAddress());
		preferences.putValue("mobile", sweepstakes.getMobile());
	}

	static String loadOrderId(AnswerQuetionWelcomeActivity activity) {
		String orderId = new SharedPreferencesUtils("order_tag", activity).getValue("order_id");
		// A missing order id comes back as an empty string rather than null.
		return orderId == null ? "" : orderId;
	}

	final void checkLogin() {
		if (AlertUi.checkLoginNoTo(this, ""))// 如果登录则获取用户信息
		{

			ClientController.getController();
			// This expects a cached currentUser whenever the login check passes; without it,
			// getUserId throws NullPointerException.
			UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
					.getOverallcache("currentUser");
			userId = user.getUserId();
			UserInfoTask userInfoTask = new UserInfoTask(this);
			userInfoTask.execute();
			state = "";

		}

		else {

			// 不登录
			state = notLoginState;
			updateDialog();

		}
	}

	final void updateDialog() {
		if (notLoginState.equals(state)) {
			dialogLayout.setBackgroundResource(R.drawable.ansquestion_dialog_red);
			dialogBtnUp.setVisibility(View.VISIBLE);
			dialogBtnDown.setVisibility(View.VISIBLE);
			dialogBtnMiddle.setVisibility(View.GONE);
			dialogText1.setText("您还没有登陆！");
			dialogText1.setTextColor(Color.WHITE);
			dialogText1.setTextSize(smallTextSize);
			dialogText2.setText("");
			dialogText2.setTextColor(Color.WHITE);
			dialogText2.setTextSize(largeTextSize);
			dialogLayout.setVisibility(View.VISIBLE);
			// Both buttons are disabled whenever the dialog covers the screen, and re-enabled only
			// for yes_order_from.
			rightButton.setEnabled(false);
			leftButton.setEnabled(false);
		} else if (notOrderFromState.equals(state)) {
			dialogLayout.setBackgroundResource(R.drawable.ansquestion_dialog_red);
			dialogBtnUp.setVisibility(View.GONE);
			dialogBtnDown.setVisibility(View.GONE);
			dialogBtnMiddle.setVisibility(View.VISIBLE);
			dialogLayout.setVisibility(View.VISIBLE);
			rightButton.setEnabled(false);
			leftButton.setEnabled(false);
		} else if (yesOrderFromState.equals(state)) {
			dialogLayout.setVisibility(View.GONE);
			rightButton.setEnabled(true);
			leftButton.setEnabled(true);
			if (detailRequested) {
				startActivity(new Intent(this,
						AnswerQuetionDetailActivity.class));
				finish();
			}
		}
	}

	static void showProgress(AnswerQuetionWelcomeActivity activity) {
		// The progress view is created once and then reused; later calls only show it again.
		if (activity.progressView == null) {
			activity.progressView = new HiCDMAProgressBarView(activity);
			activity.progressView.show();
		}
		activity.progressView.show();
	}

	static void requestDetail(AnswerQuetionWelcomeActivity activity) {
		activity.detailRequested = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Only result code 1000 re-runs checkLogin; the request code is not checked.
		case 1000:
			checkLogin();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answerquestion_detail_bef);
		super.menuFun();

		orderHelper = new LoginRequester();
		leftButton = (TextView) findViewById(R.id.ansq_btn_left);
		rightButton = (TextView) findViewById(R.id.ansq_btn_right);
		dialogLayout = (LinearLayout) findViewById(R.id.ansq_dialog);
		dialogBtnUp = (RelativeLayout) findViewById(R.id.ansq_dialog_btn_up);
		dialogBtnMiddle = (RelativeLayout) findViewById(R.id.ansq_dialog_btn_middle);
		dialogBtnDown = (RelativeLayout) findViewById(R.id.ansq_dialog_btn_down);
		dialogText1 = (TextView) findViewById(R.id.ansq_dialog_txt_1);
		dialogText2 = (TextView) findViewById(R.id.ansq_dialog_txt_2);

		leftButton.setOnClickListener(new WelcomeLeftClickListener(this));

		rightButton.setOnClickListener(new WelcomeRightClickListener(this));

		dialogBtnDown.setOnClickListener(new WelcomeDownClickListener(this));

		dialogBtnMiddle
				.setOnClickListener(new WelcomeMiddleClickListener(this));
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/more/about");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
