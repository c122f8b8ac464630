/*
 * Lists provinces for the service-site pages. onCreate binds the list view to this activity as its
 * item listener and starts ProvinceLoadTask. A tap opens SiteMessageActivity with the tapped
 * province's name in the "text" extra.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.ui.list.adapter.ProvinceAdapter;
import com.bravavik.mobile.client.domain.ServiceNode3gProvince;
import com.bravavik.mobile.client.net.service.ServiceNodeServer;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class SiteProvinceAndCityActivity extends MenuActivity implements AdapterView.OnItemClickListener {

	ListView provinceListView;
	ProvinceAdapter provinceAdapter;
	ServiceNodeServer nodeLoader;
	HiCDMAProgressBarView progressView;

	/**
	 * 显示加载进度
	 */
	void showProgress() {
		// Replaces any earlier progress view in the field; the new one is shown at once.
		progressView = new HiCDMAProgressBarView(this);
		progressView.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_provice_and_city_list);
		nodeLoader = new ServiceNodeServer();
		provinceListView = (ListView) findViewById(R.id.site_provice_and_city_listview);
		provinceListView.setOnItemClickListener(this);
		new ProvinceLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		ServiceNode3gProvince cityList = (ServiceNode3gProvince) parent
				.getItemAtPosition(position);
		// A tap on a position with no item starts nothing.
		if (cityList != null) {
			intent.setClass(SiteProvinceAndCityActivity.this, SiteMessageActivity.class);
			intent.putExtra("text", cityList.getPROVINCENAME());
			startActivity(intent);
		}
	}

}
