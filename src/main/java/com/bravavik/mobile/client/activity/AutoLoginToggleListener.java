/*
 * Keeps the login checkboxes consistent: ticking auto-login also ticks save-password.
 */
package com.bravavik.mobile.client.activity;

import android.view.View;

class AutoLoginToggleListener implements
		View.OnClickListener {

	final LoginActivity activity;

	AutoLoginToggleListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View arg0) {
		// 自动登录默认保存密码
		if (activity.autoLoginBox.isChecked()) {
			// Unticking auto-login leaves save-password as it is.
			activity.savePasswordBox.setChecked(true);
		}
	}
}
