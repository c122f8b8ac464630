package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.domain.History;

import java.util.List;

// 读取本地的商品浏览记录
class OrderLoadTask extends AsyncTask<String, Void, List<History>> {
	final Myty_rememActivity activity;

	OrderLoadTask(Myty_rememActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog = ProgressDialog.show(activity, null, "数据加载中...", true);
		// Back can dismiss the dialog, but the read goes on and onPostExecute still runs.
		activity.loadingDialog.setCancelable(true);
	}

	@Override
	protected List<History> doInBackground(String... params) {
		return new BrowseHistoryService(activity).getUserBrowseHistory();
	}

	@Override
	protected void onPostExecute(List<History> result) {
		activity.loadingDialog.dismiss();
		// null means the read failed; an empty list means there is no history. Each gets its own
		// prompt.
		if (result == null) {
			Myty_rememActivity.showLoadError(activity);
		} else if (result.isEmpty()) {
			Myty_rememActivity.showEmptyResult(activity);
		} else {
			Myty_rememActivity.setOrders(activity, result);
			// The item click is set only when there are records to open.
			Myty_rememActivity.setOrderItemClick(activity);
		}
	}
}
