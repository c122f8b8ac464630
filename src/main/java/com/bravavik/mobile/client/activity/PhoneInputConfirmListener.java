/*
 * Handles the confirm button of a phone-number dialog for one of two screens; each constructor
 * sets exactly one of the two screen fields and leaves the other null. A number that fails the
 * mobile check shows a toast and returns early. A valid number dismisses the dialog, then either
 * starts the order payment on the recharge screen or is saved and used to open the cloud client.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.ValidateUtil;

// 天翼生活：输入的手机号保存后打开支付客户端
// 确认充值订单：输入付款的手机号后继续支付
class PhoneInputConfirmListener implements DialogInterface.OnClickListener {
	private final TianyiCloudActivity activity;
	private final RechargeCompleteOrderActivity recharge;
	private final EditText input;

	PhoneInputConfirmListener(TianyiCloudActivity activity, EditText input) {
		this.activity = activity;
		this.recharge = null;
		this.input = input;
	}

	PhoneInputConfirmListener(RechargeCompleteOrderActivity recharge, EditText input) {
		this.activity = null;
		this.recharge = recharge;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phone = input.getText().toString().trim();
		if (!ValidateUtil.validateMobileNumber(phone)) {
			// Toast needs a Context; whichever screen field is non-null supplies it.
			Toast.makeText(activity != null ? activity : recharge, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			// 对话框随之关闭：恢复支付按钮，可重新支付
			if (recharge != null) {
				recharge.payButton.setClickable(true);
			}
			return;
		}
		// Reached only with a valid number, so the payment or the cloud client never starts with
		// bad input.
		dialog.dismiss();
		if (recharge != null) {
			recharge.mobileNumber = phone;
			RechargeCompleteOrderActivity.startOrderPay(recharge);
			return;
		}
		// The number is kept in the saveClientVariable preferences under user_mobile_num as well
		// as on the activity field.
		new SharedPreferencesUtils("saveClientVariable", activity).putValue("user_mobile_num", phone);
		activity.phoneNumber = phone;
		activity.openTianyiCloud();
	}
}
