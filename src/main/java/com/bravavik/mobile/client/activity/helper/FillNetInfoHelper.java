/*
 * Network-info step helper whose validateRequireData delegates to a new SaveOrderHelper built with
 * this helper's mHandler field.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.os.Handler;

public class FillNetInfoHelper extends AppHelper {

	private Handler mHandler;

	public FillNetInfoHelper(Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	public boolean validateRequireData() {
		SaveOrderHelper helper = new SaveOrderHelper(mContext, mHandler);
		return helper.validateRequireData();
	}
}
