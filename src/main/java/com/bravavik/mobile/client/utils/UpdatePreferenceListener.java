/*
 * Dialog button listener that stores "versionUpdate" as "true" and "cancelUpdate" as
 * "cancelUpdate" in the shared temporary cache. It leaves the owning UpdateChecker and the dialog
 * untouched.
 */
package com.bravavik.mobile.client.utils;

import android.content.DialogInterface;

import com.bravavik.mobile.client.service.ServiceController;

class UpdatePreferenceListener implements
	android.content.DialogInterface.OnClickListener {

	final UpdateChecker owner;

	UpdatePreferenceListener(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		ServiceController.getInstance().getCache().getTempCache().put("versionUpdate", "true");
		ServiceController.getInstance().getCache().getTempCache().put("cancelUpdate", "cancelUpdate");
	}
}
