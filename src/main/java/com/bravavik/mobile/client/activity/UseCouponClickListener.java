package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

import com.bravavik.mobile.client.domain.ClientHiList;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 选择hi券页面：使用选中的券。选择记在订单缓存的 "MyCoupon_USE_COUPON"（随订单提交），面额合计以 resultCode 100
 * 和 couponMoney 返回订单确认页面
 */
class UseCouponClickListener implements View.OnClickListener {
	private final MyCoupon activity;

	UseCouponClickListener(MyCoupon activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sums the face values, so 5 and 10 give "15" and no selection gives "0". Values must be
		// integer strings, or parseInt throws.
		int money = 0;
		for (ClientHiList coupon : activity.selectedCoupons.values()) {
			money += Integer.parseInt(coupon.getMoney());
		}
		activity.selectedIds = MyCoupon.toAnswerJson(activity.selectedCoupons);
		// Kept in the shared context as well, not only in the result intent.
		ClientController.getController().getContext().putCompont("MyCoupon_USE_COUPON", activity.selectedIds);
		Intent data = new Intent();
		data.putExtra("couponMoney", String.valueOf(money));
		activity.setResult(100, data);
		activity.finish();
	}
}
