package com.bravavik.mobile.client.activity;

// 确认充值订单：支付已提交的订单。翼支付时生成翼支付订单并打开支付客户端；
// 应用里没有支付宝客户端，支付宝订单按支付失败处理（订单仍未支付，可重新支付）
class OrderPayRunnable implements Runnable {
	private final RechargeCompleteOrderActivity activity;

	OrderPayRunnable(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.yiRadio.isChecked()) {
			RechargeCompleteOrderActivity.saveYiOrder(activity, activity.perpaidResponse);
		} else {
			// The Alipay order is built only for its trade number, which is kept in payOrder.
			activity.payOrder = RechargeCompleteOrderActivity.buildAlipayOrder(activity, activity.perpaidResponse, "支付宝")
					.getOutTradeNo();
			// Request code 12 and result code -1 go straight to onActivityResult, which handles
			// the outcome. The pay button is re-enabled afterwards.
			activity.onActivityResult(12, -1, null);
			activity.payButton.setClickable(true);
		}
	}
}
