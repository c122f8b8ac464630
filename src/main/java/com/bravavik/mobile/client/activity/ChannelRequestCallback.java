package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * 频道列表请求失败时，选择重试则重新加载
 */
class ChannelRequestCallback implements APIService.NetExceptionCallBack {
	private final ChannelActivity116 activity;

	ChannelRequestCallback(ChannelActivity116 activity) {
		this.activity = activity;
	}

	public void netExceptionCallback(int flag) {
		if (flag == APIService.RETRY) {
			// The callback may arrive on a worker thread, and a new AsyncTask has to be started
			// from the UI thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new ChannelDataLoadTask(activity).execute();
				}
			});
		}
	}
}
