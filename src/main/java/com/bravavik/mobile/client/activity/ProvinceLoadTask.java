package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ServiceNode3gProvince;
import com.bravavik.mobile.client.net.service.APIService;
import com.common.ui.list.adapter.ProvinceAdapter;

import java.util.List;

// 3G 辅导站点：读取有站点的省份（service_node.get3GStationProvinceName）并列出
class ProvinceLoadTask extends AsyncTask<Void, Void, List<ServiceNode3gProvince>> {
	private final SiteProvinceAndCityActivity activity;

	ProvinceLoadTask(SiteProvinceAndCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected List<ServiceNode3gProvince> doInBackground(Void... params) {
		// The error callback does nothing, so a failed request just ends with whatever result
		// arrives below.
		return activity.nodeLoader.get3GStationProvinceName(activity, new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
			}
		});
	}

	@Override
	protected void onPostExecute(List<ServiceNode3gProvince> result) {
		activity.progressView.dismiss();
		// A null result ends quietly after the progress closes. A first item without a province
		// name means no data and shows a toast.
		if (result == null) {
			return;
		}
		if (result.get(0).getPROVINCENAME() == null) {
			Toast.makeText(activity, "没有拿到数据哦~", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.provinceAdapter = new ProvinceAdapter(activity, result);
		activity.provinceListView.setAdapter(activity.provinceAdapter);
	}
}
