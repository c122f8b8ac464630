package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ClientHiList;

/**
 * hi券列表的点击：选择hi券页面里选中/取消一张券；优惠券列表页面里显示这张券的有效期
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Only one of these is set, and it picks the branch in onItemClick.
	 */
	private MyCoupon myCoupon;
	private CouponListActivity couponList;

	CouponItemClickListener(MyCoupon activity) {
		this.myCoupon = activity;
	}

	CouponItemClickListener(CouponListActivity activity) {
		this.couponList = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (myCoupon != null) {
			ClientHiList coupon = myCoupon.coupons.get(position);
			// remove returns null when the id was not selected. So one call both tests and
			// deselects, and otherwise the coupon is added.
			if (myCoupon.selectedCoupons.remove(coupon.getId()) == null) {
				myCoupon.selectedCoupons.put(coupon.getId(), coupon);
			}
			myCoupon.couponAdapter.notifyDataSetChanged();
		} else {
			ClientHiList coupon = couponList.coupons.get(position);
			Toast.makeText(couponList, coupon.getName() + " 有效期至" + coupon.getEndTime(), Toast.LENGTH_SHORT).show();
		}
	}
}
