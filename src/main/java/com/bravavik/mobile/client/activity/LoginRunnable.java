package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;

// 翼支付登录（user.yzfLogin），结果交给 loginHandler
class LoginRunnable implements Runnable {
	final UserYZFLoginActivity activity;

	LoginRunnable(UserYZFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs off the main thread. The handler moves the result back to the main thread.
		activity.loginUser = activity.loginService.userYZFLogin(activity.accountName,
				new ArrayList<Parameter>(), activity, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						// Flag 1 restarts the whole login on a new thread.
						if (flag == 1) {
							UserYZFLoginActivity.startLoginThread(activity);
						}
					}
				});
		// A message is sent even when loginUser is null, so the progress dialog is always
		// dismissed.
		activity.loginHandler.sendEmptyMessage(0);
	}
}
