package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * 晒屏大赛登录检查后：查询用户是否已登记参赛身份（coupon.getValUserInfo），已登记进入上传页，否则进入身份确认页
 */
class UserCheckTask extends AsyncTask<String, Void, String> {
	private final GeneralActivity activity;

	UserCheckTask(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return activity.userService.getValUserInfo(params[0], activity, new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
				// Every error except a retry closes the page.
				if (flag != APIService.RETRY) {
					activity.finish();
				}
			}
		});
	}

	@Override
	protected void onPostExecute(String result) {
		// A null result opens nothing.
		if (result != null) {
			GeneralActivity.startPhotoContest(activity, result);
		}
	}
}
