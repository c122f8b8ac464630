package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bravavik.mobile.client.utils.ValidateUtil;

/**
 * 订单确认页面：输入付款手机号后继续提交，号码格式不对时提示并不提交
 */
class PhoneConfirmListener implements DialogInterface.OnClickListener {
	private final CompleteOrderOneActivity2 activity;
	private final EditText input;

	PhoneConfirmListener(CompleteOrderOneActivity2 activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = input.getText().toString();
		// On a bad number, the error shows on the field and as a toast. The submit state is reset
		// so the button works again.
		if (!ValidateUtil.validateMobileNumber(number)) {
			input.setError("您输入的手机号格式不正确");
			activity.orderManager.toastShort("您输入的手机号格式不正确");
			CompleteOrderOneActivity2.resetSubmitting(activity);
			activity.submitButton.setClickable(true);
			return;
		}
		// Stored before verifyAndSubmit so the submission uses the number just entered.
		activity.mobileNo = number;
		dialog.dismiss();
		activity.verifyAndSubmit();
	}
}
