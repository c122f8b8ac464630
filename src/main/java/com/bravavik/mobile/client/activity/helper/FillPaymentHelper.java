/*
 * Payment-step helper that forwards freight computation to a FillOrderHelper and required-data
 * checks to a new SaveOrderHelper, both given mInnerHandler.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class FillPaymentHelper extends AppHelper {

	/**
	 * Its callback does nothing and returns false, so messages the order helpers send here are not
	 * acted on.
	 */
	private Handler mInnerHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	FillOrderHelper mFillOrderHelper;

	public FillPaymentHelper(Activity currentActivity) {
		super(currentActivity);
		mFillOrderHelper = new FillOrderHelper(mContext, mInnerHandler);
	}

	@Override
	public boolean validateRequireData() {
		SaveOrderHelper helper = new SaveOrderHelper(mContext, mInnerHandler);
		return helper.validateRequireData();
	}

	public void computeFreight() {
		mFillOrderHelper.computeFreight();
	}
}
