package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

// 以当前用户的账号登录翼支付：账号、请求参数、上下文
class UserYZFLoginTask extends AsyncTask<Object, Void, UserLoginResponseBody> {
	final UserYZFLoginActivity activity;

	UserYZFLoginTask(UserYZFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		UserYZFLoginActivity.showProgress(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected UserLoginResponseBody doInBackground(final Object... params) {
		// params must hold the account String, then a List<Parameter>, then a Context, in that
		// order, or the casts fail.
		return activity.loginService.userYZFLogin((String) params[0], (List<Parameter>) params[1],
				(Context) params[2], new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						if (flag == 1) {
							// Flag 1 starts a new task with the same params, and other flags do
							// nothing here.
							new UserYZFLoginTask(activity).execute(params);
						}
					}
				});
	}

	@Override
	protected void onPostExecute(UserLoginResponseBody result) {
		// Stored even when null, and the handler gets message 0 either way.
		activity.loginUser = result;
		activity.loginHandler.sendEmptyMessage(0);
	}
}
