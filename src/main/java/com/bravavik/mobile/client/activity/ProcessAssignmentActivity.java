/*
 * Shows a full-screen layout and then checks whether the user is logged in. onCreate reads the
 * welcome extra and the logged-in user's id from the controller's shared cache, and builds the
 * progress bar, loader, handler, timer and timer task. onStart then either posts an empty message
 * to that handler or asks the user whether to log in. onStart depends on the handler built in
 * onCreate, which Android always runs first. The pause and resume hooks forward each lifecycle
 * step to the StatService and IRMonitor analytics.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.app.core.common.util.CodeLookup;
import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.util.Timer;
import java.util.TimerTask;

public class ProcessAssignmentActivity extends Activity {

	private String welcomeValue;
	Handler handler;
	UserLoader userLoader;
	HiCDMAProgressBarforFullScreen progressBar;
	String userId;
	TimerTask timerTask;
	Timer timer;
	public static String WELCOME_KEY="welcome";
	/**
	 * Builds a new CodeLookup on each call and returns whatever it maps the given code to; no
	 * activity state is read.
	 */
	public static int lookupCode(String aztrCode){
		CodeLookup codeLookup=new CodeLookup();
		return codeLookup.lookup(aztrCode);
	}
	/**
	 * Reads the entry stored under "currentUser" in the controller's overall cache. userId is left
	 * unchanged when that entry is missing or its user id is null, so on a fresh activity it stays
	 * null.
	 */
	public final void loadCurrentUser() {
		ClientController.getController().getContext();
		UserLoginResponseBody currentUserloginInfo = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache().get("currentUser");// 登陆用户信息
		if (currentUserloginInfo != null) {

			if (currentUserloginInfo.getUserId() != null) {
				userId = currentUserloginInfo.getUserId();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView; Android throws if it is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huaweireserve);// 加载主界面布局管理器
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/more/about");//别忘记设置这一项
		EasyTracker.getTracker().setCampaign(
				AppUtils.getEncodedChannelCode(this));
		// This is null when the launching intent has no welcome extra; PushEntrancesActivity puts
		// the key's own text here as the value.
		welcomeValue=this.getIntent().getStringExtra(ProcessAssignmentActivity.WELCOME_KEY);
		this.loadCurrentUser();
		progressBar=new HiCDMAProgressBarforFullScreen(this);
		userLoader=new UserLoader(this);
		// onStart sends its message to this handler, so it must exist before the activity starts.
		handler=new ProcessHandler(this);
		timer=new Timer();
		timerTask=new WelcomeTimerTask(this);
		Boolean.valueOf(true);
		LogUtil.toConsole("ProcessAssignmentActivityonCreate");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode)
		{
			// Back finishes the activity, and the event is still passed on to the superclass
			// afterwards.
			case KeyEvent.KEYCODE_BACK :
				this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	

	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}

	@Override
	protected void onStart() {

		// A logged-in user gets an empty Message sent to the ProcessHandler. Otherwise a dialog
		// with blank titles and button labels asks whether to log in now.
		Boolean isLogin = AlertUi.checkLoginNoTo(this, "");
		if (isLogin) {
			LogUtil.toConsole("用户已经登录");
			handler.sendMessage(new Message());
		} else {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("");

			alertBuilder.setMessage("还未登录，是否现在登录？");
			alertBuilder.setPositiveButton("", new LoginConfirmClickListener(this));
			alertBuilder.setNegativeButton("", new LoginCancelClickListener(this));

			Dialog loginDialog = alertBuilder.create();
			// Touches outside the dialog do not dismiss it, and key presses go to
			// LoginDialogKeyListener.
			loginDialog.setCanceledOnTouchOutside(false);
			loginDialog.setOnKeyListener(new LoginDialogKeyListener(this));
			loginDialog.show();
		}
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

}
