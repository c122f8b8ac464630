package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 点击浏览记录，打开该商品
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final Myty_rememActivity activity;

	OrderItemClickListener(Myty_rememActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MobileProductDetailActivity.class);
		// position indexes orderList directly, so it must line up with the adapter's rows.
		intent.putExtra("goodsId", activity.orderList.get(position).getProductCode());
		activity.startActivity(intent);
	}
}
