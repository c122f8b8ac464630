package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

// 3G体验：读取推荐机型的网络异常，重试时再读一次
class RecommendGoodsCallback implements APIService.NetExceptionCallBack {
	private final SiteExperienceActivity activity;

	RecommendGoodsCallback(SiteExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netExceptionCallback(int flag) {
		// Flag 1 retries; the task is started on the UI thread because AsyncTask requires it.
		if (flag == 1) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new RecommendGoodsTask(activity, (byte) 0).execute();
				}
			});
		}
	}
}
