/*
 * Shows the quiz detail screen and keeps a timer running while it is visible. onStart schedules a
 * timer task once a second and onStop cancels it. updateState asks resolveState for one of three
 * states. It then shows the red dialog with the up and down buttons, shows it with only the middle
 * button, or cancels the timer and opens the question screen. onCreate binds the dialog views,
 * attaches listeners built with this activity and reports a screen view to the analytics tracker,
 * with the channel code as campaign.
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
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.AppUtils;

import java.util.Timer;

public class AnswerQuetionDetailActivity extends MenuActivity {

	/**
	 * Passed to setTextSize, which reads a bare float as scaled pixels.
	 */
	static float largeTextSize = 17f;

	static float smallTextSize = 14f;

	static String goShopState = "go_shop";

	static String notLoginState = "not_login";

	static String notOrderFromState = "not_order_from";

	static String goAnswerState = "goAnswer";

	private TextView leftButton;

	private TextView rightButton;

	LinearLayout dialogLayout;

	TextView dialogText1;

	TextView dialogText2;

	RelativeLayout dialogBtnUp;

	RelativeLayout dialogBtnMiddle;

	RelativeLayout dialogBtnDown;

	String state;

	Timer timer;

	StateTimerTask timerTask;

	/**
	 * 根据当前状态显示提示或进入答题
	 */
	static void updateState(AnswerQuetionDetailActivity activity) {
		activity.state = resolveState(activity);
		if (notLoginState.equals(activity.state)) {
			activity.dialogLayout.setBackgroundResource(R.drawable.ansquestion_dialog_red);
			activity.dialogBtnUp.setVisibility(View.VISIBLE);
			activity.dialogBtnDown.setVisibility(View.VISIBLE);
			activity.dialogBtnMiddle.setVisibility(View.GONE);
			activity.dialogText1.setText("\u60a8\u8fd8\u6ca1\u6709\u767b\u9646\uff01");
			activity.dialogText1.setTextColor(Color.WHITE);
			activity.dialogText1.setTextSize(smallTextSize);
			activity.dialogText2.setText("");
			activity.dialogText2.setTextColor(Color.WHITE);
			activity.dialogText2.setTextSize(largeTextSize);
			activity.dialogLayout.setVisibility(View.VISIBLE);
		} else if (notOrderFromState.equals(activity.state)) {
			activity.dialogLayout.setBackgroundResource(R.drawable.ansquestion_dialog_red);
			activity.dialogBtnUp.setVisibility(View.GONE);
			activity.dialogBtnDown.setVisibility(View.GONE);
			activity.dialogBtnMiddle.setVisibility(View.VISIBLE);
			activity.dialogLayout.setVisibility(View.VISIBLE);
		} else if (goAnswerState.equals(activity.state)) {
			// Both timer and task are cancelled before leaving so no further ticks run against a
			// finishing activity. REORDER_TO_FRONT brings an existing question screen forward
			// instead of stacking a new one.
			activity.timer.cancel();
			activity.timerTask.cancel();
			Intent intent = new Intent(activity, AnswerQuestionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Always returns one of the three state constants, depending on the outcome of the login
	 * checks.
	 */
	static String resolveState(AnswerQuetionDetailActivity activity) {
		if (AlertUi.checkLoginNoTo(activity, "")) {
			return goAnswerState;
		} else if (AlertUi.checkLoginNoTo(activity, "")) {
			return notOrderFromState;
		} else {
			return notLoginState;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answerquestion_detail);
		super.menuFun();
		leftButton = (TextView) findViewById(R.id.ansq_btn_left);
		rightButton = (TextView) findViewById(R.id.ansq_btn_right);
		dialogLayout = (LinearLayout) findViewById(R.id.ansq_dialog);
		dialogBtnUp = (RelativeLayout) findViewById(R.id.ansq_dialog_btn_up);
		dialogBtnMiddle = (RelativeLayout) findViewById(R.id.ansq_dialog_btn_middle);
		dialogBtnDown = (RelativeLayout) findViewById(R.id.ansq_dialog_btn_down);
		dialogText1 = (TextView) findViewById(R.id.ansq_dialog_txt_1);
		dialogText2 = (TextView) findViewById(R.id.ansq_dialog_txt_2);

		leftButton.setOnClickListener(new DetailLeftClickListener(this));

		rightButton.setOnClickListener(new DetailRightClickListener(this));

		dialogBtnDown.setOnClickListener(new DetailDownClickListener(this));

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/more/about");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	}

	@Override
	protected void onStart() {
		timerTask = new StateTimerTask(this);
		timer = new Timer();
		// The first run comes after 1 ms, then one every 1000 ms. A new Timer and task are built
		// on each start because a cancelled Timer cannot be scheduled again.
		timer.schedule(timerTask, 1, 1000);
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		// This pairs with the creation in onStart, so the timer runs only between start and stop.
		timer.cancel();
		timerTask.cancel();
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
