package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ServiceNode3gMessage;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

// 3G 辅导站点：读取省份的下一页站点（service_node.get3GStationListByProvinceName，每页 pageSize 个）；
// 读取中显示加载条，读取失败时加载条留着，可点击重试
class NodeLoadTask extends AsyncTask<Void, Void, List<ServiceNode3gMessage>> {
	private final SiteMessageActivity activity;

	NodeLoadTask(SiteMessageActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The loading row is shown and loadingMore is cleared before the request. This stops
		// NodeScrollListener from starting a second page meanwhile.
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingMore = false;
		// The full progress view appears only for the first page.
		if (activity.messages.isEmpty()) {
			activity.showProgressView();
		}
	}

	@Override
	protected List<ServiceNode3gMessage> doInBackground(Void... params) {
		// Page numbers start at 1 and come from the rows already loaded. With pageSize 10 and 20
		// messages, page 3 is requested.
		int page = activity.messages.size() / activity.pageSize + 1;
		return activity.service.get3GStationListByProvinceName(activity.text, String.valueOf(page),
				String.valueOf(activity.pageSize), activity, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<ServiceNode3gMessage> result) {
		if (activity.progressView != null) {
			activity.progressView.dismiss();
		}
		// On null the loading row stays visible and loadingMore stays false, so scrolling starts
		// no further load.
		if (result == null) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		// The server message is shown only while the list is empty. Later pages end silently.
		if (result.get(0).getMsg() != null) {
			if (activity.messages.isEmpty()) {
				Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		activity.nodeMessages = result;
		activity.messages.addAll(result);
		activity.listAdapter.notifyDataSetChanged();
		int total;
		try {
			// The total comes from the first item. If it does not parse, there are no further
			// pages.
			total = Integer.parseInt(result.get(0).getItemCount());
		} catch (NumberFormatException e) {
			total = activity.messages.size();
		}
		// For example, a total of 25 with 20 loaded keeps paging on.
		activity.loadingMore = activity.messages.size() < total;
		// In map mode the map is shown again with the added stations.
		if (!activity.listMode) {
			ModeSwitchClickListener.showMap(activity);
		}
	}
}
