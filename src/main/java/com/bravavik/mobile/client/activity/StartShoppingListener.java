package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * "开始购物"：须先选一个赠品；赠品仍可领取（activity.checkGiftIsBuy）时把手机放入购物车并打开购物车
 */
class StartShoppingListener implements View.OnClickListener {
	private final ShopPhoneGiftActivity activity;

	StartShoppingListener(ShopPhoneGiftActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The gift is checked first, so no request is sent without one.
		if (activity.selectedGift == null) {
			Toast.makeText(activity, "请先选择一个赠品", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.goodsList == null || activity.goodsList.isEmpty()) {
			// With no goods there is nothing to put in the cart, so the tap is ignored silently.
			return;
		}
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				return activity.giftRequester.checkGiftIsBuy(params[0], activity,
						new APIService.NetExceptionCallBack() {
							public void netExceptionCallback(int flag) {
							}
						});
			}

			@Override
			protected void onPostExecute(String result) {
				// Only the exact string "true" proceeds, so a null from a failed request counts as
				// used up.
				if ("true".equals(result)) {
					Bundle bundle = new Bundle();
					// Only the first goods is sent, and the cart page adds it under the "goods"
					// key.
					bundle.putSerializable("goods", activity.goodsList.get(0));
					Intent intent = new Intent(activity, ShoppingCartActivity.class);
					intent.putExtras(bundle);
					intent.putExtra("giftId", activity.selectedGift.getGiftId());
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "该赠品已领完，请选择其它赠品", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(activity.selectedGift.getGiftId());
	}
}
