package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;

/**
 * 订单确认页面：放弃重复提交
 */
class RepeatSubmitCancelListener implements DialogInterface.OnClickListener {
	RepeatSubmitCancelListener(CompleteOrderOneActivity2 activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the pending submission is left untouched.
		dialog.dismiss();
	}
}
