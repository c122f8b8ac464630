package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ServiceNodeList;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 售后服务网点：第一次读取时同时读取城市里的品牌（service_node.getBrandListByCityName）；
// 读取当前页的网点（service_node.getServiceNodeListByCityNameAndBrandName，每页 10 个）加到列表
class LoadNodesTask extends AsyncTask<Void, Void, List<ServiceNodeList>> {
	/**
	 * The page size goes into every node request, and pageNumber paging relies on it.
	 */
	static final String PAGE_SIZE = "10";

	private final SiteSaleServiceStepThreeActivity activity;

	LoadNodesTask(SiteSaleServiceStepThreeActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// isLoading stays true from here until onPostExecute clears it, on every path.
		activity.isLoading = true;
		if (activity.firstLoad) {
			// A progress bar is shown only on the first load. Later pages load without one.
			activity.progressBar = new HiCDMAProgressBarView(activity);
			activity.progressBar.show();
		}
	}

	@Override
	protected List<ServiceNodeList> doInBackground(Void... params) {
		APIService.NetExceptionCallBack callBack = new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
			}
		};
		if (activity.firstLoad) {
			activity.brands = activity.nodeService.getBrandListByCityName(activity.cityName, activity, callBack);
			// A first brand without a name is treated as no brands, and brands is stored as null.
			if (activity.brands != null && activity.brands.get(0).getBRANDNAME() == null) {
				activity.brands = null;
			}
		}
		// pageNumber is sent as is and advanced only after a page arrives, so a failed request
		// leaves the same page for the next load.
		return activity.nodeService.getServiceNodeListByCityNameAndBrandName(activity.cityName, activity.searchKeyword,
				String.valueOf(activity.pageNumber), PAGE_SIZE, activity, callBack);
	}

	@Override
	protected void onPostExecute(List<ServiceNodeList> result) {
		if (activity.firstLoad && activity.progressBar != null) {
			activity.progressBar.dismiss();
		}
		// Called on every outcome, before the null check.
		SiteSaleServiceStepThreeActivity.setFirstLoadDone(activity);
		activity.isLoading = false;
		if (result == null) {
			return;
		}
		// A msg on the first item ends paging. The toast shows only when nothing is listed yet.
		if (result.get(0).getMsg() != null) {
			if (activity.nodeList.isEmpty()) {
				Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			}
			SiteSaleServiceStepThreeActivity.disableLoadMore(activity);
			showList(activity);
			return;
		}
		activity.nodes = result;
		activity.nodeList.addAll(result);
		// Advanced only after the page has been added to nodeList.
		activity.pageNumber++;
		showPage(activity, result);
	}

	/** 新读到的一页：总数、还能否再读、列表与地图 */
	static void showPage(SiteSaleServiceStepThreeActivity activity, List<ServiceNodeList> page) {
		try {
			// itemCount is the server's total. A null or non-numeric total falls back to the count
			// so far, which also stops further loads.
			activity.itemCount = Integer.parseInt(page.get(0).getItemCount());
		} catch (NumberFormatException e) {
			activity.itemCount = activity.nodeList.size();
		}
		// Example: total 25 with 10 per page. After three pages nodeList holds 25 and loading
		// stops.
		if (activity.nodeList.size() >= activity.itemCount) {
			SiteSaleServiceStepThreeActivity.disableLoadMore(activity);
		} else {
			activity.loadingEnabled = true;
		}
		showList(activity);
		// The map is redrawn only while it is showing.
		if (activity.mapView.getVisibility() == View.VISIBLE) {
			MapModeClickListener.showMap(activity);
		}
	}

	/** 列表：网点名称与地址；还能再读时底部显示加载条 */
	static void showList(SiteSaleServiceStepThreeActivity activity) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (ServiceNodeList node : activity.nodeList) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", node.getNODENAME());
			row.put("address", node.getADDRESS());
			rows.add(row);
		}
		// The footer is changed only when its presence differs, so it is never added twice. This
		// comes before setAdapter because before Android 4.4 addFooterView throws once an adapter
		// is set.
		if (activity.loadingEnabled && activity.provinceListView.getFooterViewsCount() == 0) {
			activity.provinceListView.addFooterView(activity.footerView);
		} else if (!activity.loadingEnabled && activity.provinceListView.getFooterViewsCount() > 0) {
			activity.provinceListView.removeFooterView(activity.footerView);
		}
		// Rebuilt from the whole nodeList each time, not just the new page.
		activity.provinceListView.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "address" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
