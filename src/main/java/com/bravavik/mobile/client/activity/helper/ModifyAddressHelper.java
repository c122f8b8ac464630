/*
 * Helper for editing an address. Area picking and freight computation go to a FillOrderHelper
 * bound to the caller's Handler and four address TextViews, and required-data checks go to a
 * SaveOrderHelper. Saving runs on a worker thread and reports through handleResponse to the same
 * Handler, with arg1 set to RESPONSE_TARGET_SAVEADDRESS.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.net.service.APIService;

public class ModifyAddressHelper extends AppHelper {

	public FillOrderHelper mFillOrderHelper;

	public final int RESPONSE_TARGET_SAVEADDRESS = 0;
	private Handler mHandler;

	public ModifyAddressHelper(Activity currentActivity, Handler handler,
			TextView mProvinceTv, TextView mCityTv, TextView mCountryTv,
			TextView mAddressDetailTv) {
		super(currentActivity);
		mHandler = handler;
		mFillOrderHelper = new FillOrderHelper(mContext, handler, mProvinceTv,
				mCityTv, mCountryTv, mAddressDetailTv);
	}

	@Override
	public boolean validateRequireData() {
		SaveOrderHelper helper = new SaveOrderHelper(mContext, mHandler);
		return helper.validateRequireData();
	}

	/**
	 * Only 0, 1 and 2 are forwarded; any other value does nothing.
	 */
	public void selectArea(int witch) {
		switch (witch) {
		case 0:
			mFillOrderHelper.selectArea(0);
			break;
		case 1:
			mFillOrderHelper.selectArea(1);
			break;
		case 2:
			mFillOrderHelper.selectArea(2);
			break;

		default:
			break;
		}
	}

	public void computeFreight() {
		mFillOrderHelper.computeFreight();
	}

	public void requestSaveAddress(final UserAddressInfo addressInfo) {
		showProgress();
		Runnable run = new Runnable() {

			@Override
			public void run() {
				// The request uses the cached memberId. When the service reports flag 1 through
				// the callback, the whole request runs again and calls showProgress once more, so
				// the progress count rises by one per attempt.
				String result = mUserService.saveUserInfoAddress(addressInfo, getCache("memberId").toString(), getParameter(),
						mContext, new APIService.NetExceptionCallBack() {
							
							@Override
							public void netExceptionCallback(int flag) {
								switch (flag) {
								case 1:
									requestSaveAddress(addressInfo);
									break;

								default:
									break;
								}
								
							}

						});
				// A null result is a network failure and "0" is a failed save. Any other string is
				// the new address id, which is stored on addressInfo before addressInfo is sent as
				// the OK payload.
				if(result==null){
					handleResponse(AppHelper.VALIDATE_RESULT_NETWORK, RESPONSE_TARGET_SAVEADDRESS, null, mHandler);
				}else if("0".equals(result)){
					handleResponse(AppHelper.VALIDATE_RESULT_FAILD, RESPONSE_TARGET_SAVEADDRESS, null, mHandler);
				}else{
					addressInfo.setAddressId(result);
					handleResponse(AppHelper.VALIDATE_RESULT_OK, RESPONSE_TARGET_SAVEADDRESS, addressInfo, mHandler);
				}
			}
		};
		mThreadManager.execute(run);
	};

}
