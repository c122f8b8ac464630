/*
 * Unticking save-password also unticks auto-login. Together with AutoLoginToggleListener, this
 * keeps auto-login ticked only while save-password is ticked.
 */
package com.bravavik.mobile.client.activity;

import android.view.View;

class SavePasswordToggleListener implements
		View.OnClickListener {
	final LoginActivity activity;

	SavePasswordToggleListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View arg0) {
		if (!activity.savePasswordBox.isChecked()) {
			activity.autoLoginBox.setChecked(false);
		}
	}
}
