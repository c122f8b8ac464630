package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

// 充值：查询实付金额的网络异常，重试时再查一次当前面值
class RealPayCallback implements APIService.NetExceptionCallBack {
	private final RechargeMainActivity activity;

	RealPayCallback(RechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netExceptionCallback(int flag) {
		// Only flag 1 retries, and only once a face value has been chosen.
		if (flag == 1 && activity.price != null) {
			new RealPayThread(activity, activity.price).start();
		}
	}
}
