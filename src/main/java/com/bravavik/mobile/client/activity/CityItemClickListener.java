package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 售后服务网点：选中城市后查看该城市的网点
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final SiteSaleServiceStepTwoCityListActivity activity;

	CityItemClickListener(SiteSaleServiceStepTwoCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SiteSaleServiceStepThreeActivity.class);
		// position indexes activity.cities, which CityLoadTask fills in the same order as the list
		// rows.
		intent.putExtra("cityName", activity.cities.get(position).getCITYNAME());
		activity.startActivity(intent);
	}
}
