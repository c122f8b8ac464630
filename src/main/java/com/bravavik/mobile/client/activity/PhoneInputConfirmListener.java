package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.ValidateUtil;

// 天翼生活：输入的手机号保存后打开支付客户端
class PhoneInputConfirmListener implements DialogInterface.OnClickListener {
	private final TianyiCloudActivity activity;
	private final EditText input;

	PhoneInputConfirmListener(TianyiCloudActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phone = input.getText().toString().trim();
		if (!ValidateUtil.validateMobileNumber(phone)) {
			Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.dismiss();
		new SharedPreferencesUtils("saveClientVariable", activity).putValue("user_mobile_num", phone);
		activity.phoneNumber = phone;
		activity.openTianyiCloud();
	}
}
