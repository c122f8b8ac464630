package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

/**
 * 兑换码查询（activity.redemptionCode）：服务器给出兑换码的等级 grades，"0" 为无效的兑换码；
 * 查询结束后奖品按钮恢复可用
 */
class ExchangeCodeTask extends AsyncTask<Void, Void, String> {
	private final ZhijianzhengbaActivity activity;

	ExchangeCodeTask(ZhijianzhengbaActivity activity) {
		this.activity = activity;
	}

	/** 16 个奖品按钮恢复可用 */
	static void enableButtons(ZhijianzhengbaActivity activity) {
		// Every one of the sixteen fields must already be bound, or the loop fails on the first
		// null one.
		TextView[] buttons = { activity.phoneBtn1, activity.couponBtn1, activity.phoneBtn2, activity.couponBtn2,
				activity.phoneBtn3, activity.couponBtn3, activity.phoneBtn4, activity.couponBtn4,
				activity.phoneBtn5, activity.couponBtn5, activity.phoneBtn6, activity.couponBtn6,
				activity.phoneBtn7, activity.couponBtn7, activity.phoneBtn8, activity.couponBtn8 };
		for (TextView button : buttons) {
			button.setEnabled(true);
		}
	}

	@Override
	protected void onPreExecute() {
		// The bar is created on first use and reused by later queries.
		if (activity.progressBar == null) {
			activity.progressBar = new HiCDMAProgressBarView(activity);
		}
		activity.progressBar.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return new ActivityService().SearchHi(activity.exchangeCode, activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(String grades) {
		activity.progressBar.dismiss();
		// The buttons are enabled again whatever the result.
		enableButtons(activity);
		// Both "0" and an empty string count as invalid. A null result shows no message.
		if (grades != null && ("0".equals(grades) || "".equals(grades))) {
			Toast.makeText(activity, "兑换码无效或已使用", Toast.LENGTH_LONG).show();
		}
	}
}
