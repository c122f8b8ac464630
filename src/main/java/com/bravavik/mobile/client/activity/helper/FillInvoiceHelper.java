/*
 * Invoice-step helper whose only addition is validateRequireData, which delegates to a new
 * SaveOrderHelper created with a null handler.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;

public class FillInvoiceHelper extends AppHelper {

	public FillInvoiceHelper(Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	public boolean validateRequireData() {
		SaveOrderHelper helper = new SaveOrderHelper(mContext, null);
		return helper.validateRequireData();
	}

}
