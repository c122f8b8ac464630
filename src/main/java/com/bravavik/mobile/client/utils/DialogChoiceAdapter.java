/*
 * Callback that closes the owning UpdateChecker's wait dialog if one exists and, only for the
 * value 1, opens MoreActivity.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;

class DialogChoiceAdapter implements IntCallback {

	final UpdateChecker owner;

	DialogChoiceAdapter(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void onValue(int i) {
		if (owner.waitDialog != null) {
			owner.waitDialog.dismiss();
		}
		if (i == 1) {
			owner.startActivityByName("MoreActivity");
		}
	}
}
