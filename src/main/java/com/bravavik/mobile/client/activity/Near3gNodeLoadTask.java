package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ServiceNode3gMessage;
import com.bravavik.mobile.client.domain.ServiceNode3gProvince;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.List;

// 附近网点：在有 3G 辅导站点的省份（service_node.get3GStationProvinceName）中找到所在地（keyword 为地址与城市）
// 所在的省份，读取该省的站点（service_node.get3GStationListByProvinceName），留下 2 公里以内的标在地图上
class Near3gNodeLoadTask extends AsyncTask<Void, Void, List<ServiceNode3gMessage>> {
	private final SiteNodeNearMeMapActivity activity;

	Near3gNodeLoadTask(SiteNodeNearMeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	@Override
	protected List<ServiceNode3gMessage> doInBackground(Void... params) {
		APIService.NetExceptionCallBack callBack = new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
			}
		};
		// Both requests share this callback, and it does nothing, so a network error here is never
		// retried.
		List<ServiceNode3gProvince> provinces = activity.nodeLoader.get3GStationProvinceName(activity, callBack);
		if (provinces == null) {
			return null;
		}
		for (ServiceNode3gProvince province : provinces) {
			String name = province.getPROVINCENAME();
			// The match is by substring: the province name must appear inside keyword, which
			// loadNearby builds as address + city. The first matching province wins, and only page
			// "1" of up to MAX_NUM stations is read.
			if (name != null && activity.keyword.contains(name)) {
				return activity.nodeLoader.get3GStationListByProvinceName(name, "1", NearServiceNodeLoadTask.MAX_NUM,
						activity, callBack);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<ServiceNode3gMessage> result) {
		activity.progressView.dismiss();
		// A message on the first element marks a server reply without station data. It gets the
		// same toast as finding no province.
		if (result == null || result.get(0).getMsg() != null) {
			Toast.makeText(activity, "您所在的省份没有3G辅导站点", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.messageList3g.addAll(result);
		// The markers and the popup use activity.nearby3gNodes, not result.
		if (!activity.filterNearby3gNodes(result)) {
			Toast.makeText(activity, "您附近2公里以内没有网点", Toast.LENGTH_SHORT).show();
			return;
		}
		NodeOverlay markers = new NodeOverlay(activity.markerIcon);
		for (ServiceNode3gMessage message : activity.nearby3gNodes) {
			markers.add(message.getLATITUDE(), message.getLONGITUDE());
		}
		ServiceNode3gMessage first = activity.nearby3gNodes.get(0);
		NearServiceNodeLoadTask.showNearby(activity, markers, first.getSTATIONNAME(), first.getADDRESS());
	}
}
