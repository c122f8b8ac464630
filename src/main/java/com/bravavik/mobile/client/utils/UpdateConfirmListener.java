/*
 * Dialog button listener that marks the owning UpdateChecker finished, starts the update and only
 * then cancels the dialog.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

class UpdateConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final UpdateChecker owner;

	UpdateConfirmListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		owner.finished = true;
		owner.startUpdate();
		dialogInterface.cancel();
	}
}
