/*
 * Splash screen that starts background work and then moves on to the next screen. onCreate flags
 * this launch in the shared client context, and initServices starts NWService with a result
 * callback. It also starts the push agent and stores the device token. It then schedules jumpTask
 * after SPLASH_DELAY as a fallback. If the service reports back first, ServiceStartListener
 * cancels the timer and opens AdverActivity on success or MainHomeActivity on failure. Leaving the
 * screen cancels the timer and finishes it.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.NWService;
import com.bravavik.mobile.client.utils.ActivityLauncher;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 启动画面，完成对数据的初始化
 * 
 */
public class LoadingActivity extends BaseActivity {
	/**
	 * Milliseconds before jumpTask runs, unless the service result arrives first and cancels it.
	 */
	private static final int SPLASH_DELAY = 3000;
	private ImageView logoView;
	PreferenceManager settings;
	private PushAgent pushAgent;
	private final int startState = 0x01;
	public Handler handler = new LoadingHandler(LoadingActivity.this);

	Runnable jumpTask = new LoadingSendMessageRunnable(LoadingActivity.this);
	private SysApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_layout);
		// 本次启动：第一个原生首页（HomeActivity116）据此自动登录
		ClientController.getController().getContext().putOverallcache(ClientContext.START_FORM_ANIN_PAGE, "true");

		initServices();
	}

	private void initServices() {
		app = SysApplication.getInstance();
		app.addActivity(this);
		settings = PreferenceManager.getInstance(this);
		logoView = (ImageView) this.findViewById(R.id.img_load);
		
		// The callback is registered before the service starts, so the result has a listener to
		// reach.
		NWService.setCallback(new ServiceStartListener());
		Intent service = new Intent(LoadingActivity.this,NWService.class);
		startService(service);
		
		pushAgent = PushAgent.getInstance(this);
		
		pushAgent.onAppStart();
		// Push is enabled only when the saved switch is on; otherwise the agent is only told the
		// app started.
		if(settings.isSwitch()){
			// 开启推送服务  
			pushAgent.enable(); 
		 }
		

		// One more lookup is tried if the first returns empty, and the token is stored either way,
		// even if it is still empty.
		String device_token = UmengRegistrar.getRegistrationId(this);
		if(TextUtils.isEmpty(device_token)) {
			device_token = UmengRegistrar.getRegistrationId(this);
		}
		settings.setDeviceToken(device_token);
		settings.setPushAgent(pushAgent);
		
		
		// This is the fallback path: if NWService never calls back, jumpTask still runs after 3000
		// ms.
		handler.postDelayed(jumpTask, SPLASH_DELAY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the pending task before finishing stops the timer from acting on a screen that
		// is already gone.
		handler.removeCallbacks(jumpTask);
		this.finish();
	}
	
	class ServiceStartListener implements NWService.ResultCallback{
		@Override
		public void onFinished(boolean suc) {
			// The service may report after onStop has already finished the activity; this check
			// keeps the callback from navigating a second time.
			if (isFinishing()) {
				return;
			}
			// Cancelling the timer first means only this path navigates, so the next screen opens
			// once.
			handler.removeCallbacks(jumpTask);
			if (suc) {
				ActivityLauncher.startActivity(LoadingActivity.this, AdverActivity.class);
			} else {
				ActivityLauncher.startActivity(LoadingActivity.this,  MainHomeActivity.class);
			}
			LoadingActivity.this.finish();
		}
	}
}
