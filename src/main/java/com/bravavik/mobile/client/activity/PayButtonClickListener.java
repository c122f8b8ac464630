package com.bravavik.mobile.client.activity;

import android.view.View;

import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

// 确认充值订单：提交订单（有优惠券时用优惠券下单），结果交给 RechargeCompleteOrderHandler
class PayButtonClickListener implements View.OnClickListener {
	private final RechargeCompleteOrderActivity activity;

	PayButtonClickListener(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled before the request so repeated taps cannot submit twice. PayFailCancelListener
		// enables it again.
		activity.payButton.setClickable(false);
		activity.progressBar = new HiCDMAProgressBarView(activity);
		activity.progressBar.show();
		// Saving runs off the UI thread, and results reach the UI through the handler.
		new Thread(new Runnable() {
			public void run() {
				// A non-empty coupon id string selects the coupon order; null or empty saves a
				// plain prepaid order.
				if (RechargeCompleteOrderActivity.ids != null && !"".equals(RechargeCompleteOrderActivity.ids)) {
					String result = RechargeCompleteOrderActivity.saveCouponOrder(activity);
					if (result != null) {
						activity.handler.sendMessage(activity.handler.obtainMessage(
								RechargeCompleteOrderHandler.COUPON_ORDER_SAVED, result));
					}
				} else {
					activity.perpaidResponse = RechargeCompleteOrderActivity.savePerpaidOrder(activity);
					if (activity.perpaidResponse != null) {
						activity.handler.sendEmptyMessage(RechargeCompleteOrderHandler.ORDER_SAVED);
					}
				}
			}
		}).start();
	}
}
