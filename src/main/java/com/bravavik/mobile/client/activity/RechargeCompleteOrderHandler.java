package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 确认充值订单：订单提交的结果。出错时提示并恢复按钮；优惠券订单不需支付；
// 其他订单去支付，翼支付时先要有付款的手机号
class RechargeCompleteOrderHandler extends Handler {
	static final int ORDER_SAVED = 1;
	static final int COUPON_ORDER_SAVED = 2;
	static final int SAVE_FAILED = 3;

	private final RechargeCompleteOrderActivity activity;

	RechargeCompleteOrderHandler(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every result ends the wait first, whatever its code.
		if (activity.progressBar != null) {
			activity.progressBar.dismiss();
		}
		switch (msg.what) {
		case ORDER_SAVED:
			// A non-null code means the order was rejected; paying is re-enabled so the user can
			// retry.
			if (activity.perpaidResponse.getCode() != null) {
				Toast.makeText(activity, activity.perpaidResponse.getMsg(), Toast.LENGTH_SHORT).show();
				activity.payButton.setClickable(true);
			} else if (activity.yiRadio.isChecked()
					&& (activity.mobileNumber == null || "".equals(activity.mobileNumber))) {
				// Yi payment with no phone number asks for one before payment starts.
				activity.inputDialog = RechargeCompleteOrderActivity.createPhoneInputDialog(activity);
				activity.inputDialog.show();
			} else {
				RechargeCompleteOrderActivity.startOrderPay(activity);
			}
			break;
		case COUPON_ORDER_SAVED:
			// obj is the string "true" on success; any other text is the error shown, and empty
			// means a generic failure.
			if ("true".equals(msg.obj)) {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("充值成功!")
						.setPositiveButton("确定", new PaySuccessDialogListener(activity)).show();
			} else {
				Toast.makeText(activity, "".equals(msg.obj) ? "充值失败" : (String) msg.obj, Toast.LENGTH_SHORT).show();
				activity.payButton.setClickable(true);
			}
			break;
		default:
			// SAVE_FAILED and any unknown code only re-enable the pay button.
			activity.payButton.setClickable(true);
			break;
		}
	}
}
