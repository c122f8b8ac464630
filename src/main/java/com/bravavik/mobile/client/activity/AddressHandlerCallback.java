package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 修改收货地址页面：保存常用地址的应答（arg1 为 RESPONSE_TARGET_SAVEADDRESS）
 */
class AddressHandlerCallback implements Handler.Callback {
	private final ModifyOrderAddrActivity2 activity;

	AddressHandlerCallback(ModifyOrderAddrActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Replies for other targets fall through untouched.
		if (msg.arg1 == activity.helper.RESPONSE_TARGET_SAVEADDRESS) {
			activity.onSaveResult(msg.what, msg.obj);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
