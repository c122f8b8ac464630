package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.bravavik.mobile.client.domain.ClientHiList;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页面：读取会员的hi券（coupon.getClientHiList）
 */
class LoadCouponsTask extends AsyncTask<Void, Void, List<ClientHiList>> {
	private final CouponListActivity activity;

	LoadCouponsTask(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ClientHiList> doInBackground(Void... params) {
		return CouponLoadTask.load(activity.userId, null, activity);
	}

	@Override
	protected void onPostExecute(List<ClientHiList> result) {
		// Only a non-empty list whose first item has no code counts as coupons.
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.coupons = result;
			List<String> rows = new ArrayList<String>();
			for (ClientHiList coupon : result) {
				// Each row is the name, two spaces, then the amount and 元, e.g. "name  5元".
				rows.add(coupon.getName() + "  " + coupon.getMoney() + "元");
			}
			activity.couponListView.setAdapter(new ArrayAdapter<String>(activity,
					android.R.layout.simple_list_item_1, rows));
			activity.messageText.setText("您共有" + result.size() + "张hi券");
		} else {
			// On an error reply the server's msg is shown. With no message or no list, the default
			// no-coupon text is shown.
			activity.messageText.setText(result != null && result.size() > 0 && result.get(0).getMsg() != null
					? result.get(0).getMsg() : "您暂时没有hi券");
		}
	}
}
