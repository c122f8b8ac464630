package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ServiceNodeList;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

// 售后服务网点：按选中的品牌重新读取第一页网点，替换列表
class FilterNodesTask extends AsyncTask<Void, Void, List<ServiceNodeList>> {
	private final SiteSaleServiceStepThreeActivity activity;

	FilterNodesTask(SiteSaleServiceStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// isLoading stays true until onPostExecute.
		activity.isLoading = true;
		activity.progressBar.show();
	}

	@Override
	protected List<ServiceNodeList> doInBackground(Void... params) {
		return activity.nodeService.getServiceNodeListByCityNameAndBrandName(activity.cityName, activity.searchKeyword,
				"1", LoadNodesTask.PAGE_SIZE, activity, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<ServiceNodeList> result) {
		activity.progressBar.dismiss();
		activity.isLoading = false;
		// A null result leaves the current list untouched.
		if (result == null) {
			return;
		}
		// The list is cleared before the message check, so a server message leaves an empty list
		// with load-more disabled.
		activity.nodeList.clear();
		activity.itemIndex = 0;
		// A non-null result must hold at least one entry.
		if (result.get(0).getMsg() != null) {
			Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			SiteSaleServiceStepThreeActivity.disableLoadMore(activity);
			LoadNodesTask.showList(activity);
			return;
		}
		// filteredNodes is appended to, not cleared, here.
		activity.filteredNodes.addAll(result);
		activity.nodeList.addAll(result);
		// Page 1 has just loaded, so the next load asks for page 2.
		activity.pageNumber = 2;
		LoadNodesTask.showPage(activity, result);
	}
}
