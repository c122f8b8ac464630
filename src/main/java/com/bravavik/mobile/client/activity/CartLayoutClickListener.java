package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

/**
 * 空购物车页面：点击后去首页逛逛
 */
class CartLayoutClickListener implements View.OnClickListener {
	private final EmptyCartActivity activity;

	CartLayoutClickListener(EmptyCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HomeActivity116.class);
		// REORDER_TO_FRONT brings an existing home page forward instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
