package com.bravavik.mobile.client.activity;

import android.view.View;

// 刷新浏览记录
class ReloadClickListener implements View.OnClickListener {
	final Myty_rememActivity activity;

	ReloadClickListener(Myty_rememActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The reload is left entirely to the activity.
		activity.loadOrders();
	}
}
