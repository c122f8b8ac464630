package com.bravavik.mobile.client.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bravavik.mobile.client.domain.ClientHiList;

import java.util.List;

/**
 * 选择hi券页面的列表：名称、面额、有效期，已选的打勾
 */
class CouponAdapter extends BaseAdapter {
	private final MyCoupon activity;
	private final List<ClientHiList> coupons;

	CouponAdapter(MyCoupon activity, List<ClientHiList> coupons) {
		this.activity = activity;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row must be a CheckedTextView, which holds because this adapter inflates only
		// that layout.
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
		ClientHiList coupon = coupons.get(position);
		// Text is shown as name, two spaces, amount 元, two spaces, then 有效期至 and the end time.
		view.setText(coupon.getName() + "  " + coupon.getMoney() + "元  有效期至" + coupon.getEndTime());
		// The check state comes from selectedCoupons, keyed by coupon id, so it survives row
		// reuse.
		view.setChecked(activity.selectedCoupons.containsKey(coupon.getId()));
		return view;
	}
}
