/*
 * Dialog button listener that calls the owner's startUpdate again, leaving the finished flag and
 * the dialog as they are.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

class UpdateRetryListener implements
		android.content.DialogInterface.OnClickListener {

	final UpdateChecker owner;

	UpdateRetryListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.startUpdate();
	}
}
