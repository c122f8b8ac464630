package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 售后服务网点：选中省份后选城市
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final SiteSaleServiceStepTwoActivity activity;

	ProvinceItemClickListener(SiteSaleServiceStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SiteSaleServiceStepTwoCityListActivity.class);
		// position indexes provinceNames, so that array must match the list rows in order and
		// size.
		intent.putExtra("provinceName", activity.provinceNames[position]);
		activity.startActivity(intent);
	}
}
