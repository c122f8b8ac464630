/*
 * Dialog button listener that cancels the dialog and marks the owning UpdateChecker finished,
 * without starting any update.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

class UpdateDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final UpdateChecker owner;

	UpdateDismissListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		owner.finished = true;
	}
}
