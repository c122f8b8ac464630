package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 订单确认页面：SaveOrderHelper 的应答。arg1 为请求类型（0 手机号，1 提交订单，2 翼支付下单，3 删除购物车），
 * what 为结果（1 成功）
 */
class OrderCallback implements Handler.Callback {
	private final CompleteOrderOneActivity2 activity;

	OrderCallback(CompleteOrderOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			CompleteOrderOneActivity2.onPhoneNumberResult(activity, msg.what, msg.obj);
			break;
		case 1:
			CompleteOrderOneActivity2.onOrderSubmitted(activity, msg.what, msg.obj);
			break;
		case 2:
			// For type 2 the result in what is not passed on.
			CompleteOrderOneActivity2.onYiOrderResult(activity, msg.obj);
			break;
		case 3:
			// Type 3 only dismisses the progress, whatever the result.
			activity.orderManager.dismissProgress();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
