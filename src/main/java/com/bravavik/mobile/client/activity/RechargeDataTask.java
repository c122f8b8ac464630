package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.bravavik.mobile.client.domain.PerpaidFaceValue;
import com.bravavik.mobile.client.domain.PerpaidRechargeCouponBean;
import com.bravavik.mobile.client.domain.PerpaidType;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

// 充值：读取充值类型（perpaid.getType）、面值（perpaid.getFaceValue）与可用的充值优惠券（coupon.getCzcCoupon），
// 面值依次放到金额按钮上（按钮的 tag 为面值键），多余的按钮隐藏；没有优惠券时隐藏优惠券按钮
class RechargeDataTask extends AsyncTask<Void, Void, Void> {
	private final RechargeMainActivity activity;
	private List<PerpaidType> types;
	private List<PerpaidRechargeCouponBean> coupons;

	RechargeDataTask(RechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar = new HiCDMAProgressBarView(activity);
		activity.progressBar.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// On flag 1 the whole task reruns, started on the UI thread because AsyncTask must be
		// executed there.
		APIService.NetExceptionCallBack callBack = new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
				if (flag == 1) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							new RechargeDataTask(activity).execute();
						}
					});
				}
			}
		};
		// The three requests run one after another and share one retry callback.
		types = activity.perpaidService.getPerpaidTypes(new ArrayList<Parameter>(), activity, callBack);
		activity.faceValues = activity.perpaidService.getPerpaidFaceValues(new ArrayList<Parameter>(), activity, callBack);
		coupons = activity.perpaidService.getPerpaidCoupon(activity.userId, new ArrayList<Parameter>(), activity, callBack);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.progressBar.dismiss();
		// Only the first item's code tells success from error.
		if (types != null && types.get(0).getCode() == null) {
			((Button) activity.findViewById(R.id.on_line_recharge_type)).setText(types.get(0).getCzTypeName());
		}
		if (activity.faceValues != null && activity.faceValues.get(0).getCode() == null) {
			// Cleared so keys from an earlier load don't linger; prices maps face-value key to
			// shown text.
			activity.prices.clear();
			// Buttons fill in order. With 6 buttons and 4 face values, the last 2 are hidden.
			for (int i = 0; i < activity.amountButtons.size(); i++) {
				Button button = activity.amountButtons.get(i);
				if (i < activity.faceValues.size()) {
					PerpaidFaceValue faceValue = activity.faceValues.get(i);
					button.setTag(faceValue.getFaceValueKey());
					button.setText(faceValue.getFaceValue());
					button.setVisibility(View.VISIBLE);
					activity.prices.put(faceValue.getFaceValueKey(), faceValue.getFaceValue());
				} else {
					button.setVisibility(View.GONE);
				}
			}
		}
		// Reset first, so a failed coupon load hides the button instead of keeping a stale coupon.
		activity.coupon = null;
		if (coupons != null && coupons.get(0).getCode() == null) {
			activity.coupon = coupons.get(0);
			activity.bonusMoney = activity.coupon.getBonusMoney();
		}
		activity.couponButton.setVisibility(activity.coupon != null ? View.VISIBLE : View.GONE);
		RechargeMainActivity.resetCoupon(activity.couponButton);
	}
}
