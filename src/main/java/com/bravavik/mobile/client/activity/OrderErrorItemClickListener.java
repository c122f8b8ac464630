package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

// 读取失败的提示行：点击重新读取
class OrderErrorItemClickListener implements AdapterView.OnItemClickListener {
	final Myty_rememActivity activity;

	OrderErrorItemClickListener(Myty_rememActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any tap reloads the whole history; the position is ignored.
		activity.loadOrders();
	}
}
