package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ServiceNodeCity;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 售后服务网点：读取省份中有网点的城市（service_node.getCityListByProvinceName）并列出
class CityLoadTask extends AsyncTask<Void, Void, List<ServiceNodeCity>> {
	private final SiteSaleServiceStepTwoCityListActivity activity;

	/**
	 * The byte parameter is ignored.
	 */
	CityLoadTask(SiteSaleServiceStepTwoCityListActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar = new HiCDMAProgressBarView(activity);
		activity.progressBar.show();
	}

	@Override
	protected List<ServiceNodeCity> doInBackground(Void... params) {
		// The empty callback offers no retry. A null result just leaves the current list in place.
		return activity.nodeService.getCityListByProvinceName(activity.provinceName, activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<ServiceNodeCity> result) {
		activity.progressBar.dismiss();
		if (result == null) {
			return;
		}
		// A first item carrying msg marks an error reply. Its text is toasted instead of listing
		// cities.
		if (result.get(0).getMsg() != null) {
			Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		// cities and cityData must keep the same order, because clicks look up cities by row
		// position.
		activity.cities = result;
		activity.cityData.clear();
		for (ServiceNodeCity city : result) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("cityName", city.getCITYNAME());
			activity.cityData.add(row);
		}
		activity.cityListView.setAdapter(new SimpleAdapter(activity, activity.cityData,
				R.layout.site_sale_service_step_two_lv_item, new String[] { "cityName" },
				new int[] { R.id.site_sale_service_province_name }));
	}
}
