package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * 促销活动请求失败时，选择重试则重新加载
 */
class PromotionsRequestListener implements APIService.NetExceptionCallBack {
	private final PromotionsIndexActivity activity;

	PromotionsRequestListener(PromotionsIndexActivity activity) {
		this.activity = activity;
	}

	public void netExceptionCallback(int flag) {
		if (flag == APIService.RETRY) {
			// The callback may come off the UI thread, and the AsyncTask must start on it, so the
			// retry is posted there.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new PromotionsLoadTask(activity, (byte) 0).execute(new String[0]);
				}
			});
		}
	}
}
