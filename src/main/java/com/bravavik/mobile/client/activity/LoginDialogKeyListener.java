package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 办理业务：登录提示框上按返回键时关闭提示框与页面
class LoginDialogKeyListener implements DialogInterface.OnKeyListener {
	private final ProcessAssignmentActivity activity;

	LoginDialogKeyListener(ProcessAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP stops one press from running this twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			// true consumes the back key, so the dialog's own cancel handling does not also run.
			// Other keys return false and keep their default behaviour.
			return true;
		}
		return false;
	}
}
