package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

// 确认充值订单：用优惠券提交订单的网络异常，重试时再提交一次，否则恢复按钮
class CouponOrderCallback implements APIService.NetExceptionCallBack {
	private final RechargeCompleteOrderActivity activity;

	CouponOrderCallback(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netExceptionCallback(int flag) {
		// Flag 1 resubmits through the pay button handler on the UI thread. Any other flag reports
		// the save as failed.
		if (flag == 1) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new PayButtonClickListener(activity).onClick(activity.payButton);
				}
			});
		} else {
			activity.handler.sendEmptyMessage(RechargeCompleteOrderHandler.SAVE_FAILED);
		}
	}
}
