package com.bravavik.mobile.client.activity;

import android.app.Activity;

import com.bravavik.mobile.client.activity.helper.AppHelper;

/**
 * 大礼包购买页的控件状态：购买时锁定按钮，防止重复提交
 */
class OrderStateListener extends AppHelper {

	OrderStateListener(PresellPopupWindowActivity activity, Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	protected boolean validateRequireData() {
		// Returns false unconditionally; this class adds no required-data checks of its own.
		return false;
	}
}
