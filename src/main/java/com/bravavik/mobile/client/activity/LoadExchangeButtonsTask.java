package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 兑换页：读取 16 个奖品按钮对应的商品ID（coupon.getProductList 的 returnVal，逗号分隔，
 * 依次为手机1、优惠券1、手机2、优惠券2……）
 */
class LoadExchangeButtonsTask extends AsyncTask<Void, Void, String> {
	private final ZhijianzhengbaActivity activity;

	LoadExchangeButtonsTask(ZhijianzhengbaActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// Without a logged-in user an empty userId is still sent, rather than skipping the call.
		return new ActivityService().getProductList(user == null ? "" : user.getUserId(), activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(String result) {
		// On null the previous buttonCodes are kept unchanged.
		if (result == null) {
			return;
		}
		// Cleared first, so a reload replaces the codes instead of appending to them.
		activity.buttonCodes.clear();
		// Order must match the buttons. split drops trailing empty entries, but inner ones stay as
		// empty codes.
		for (String goodId : result.split(",")) {
			activity.buttonCodes.add(goodId.trim());
		}
	}
}
