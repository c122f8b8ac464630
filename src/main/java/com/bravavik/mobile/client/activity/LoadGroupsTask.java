package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;

import java.util.List;

/**
 * 加载商品分组中的商品并显示；没有商品时显示提示
 */
class LoadGroupsTask extends AsyncTask<Void, Void, List<GoodsGroupResponseBody>> {
	private final CommodityGroupsActivity activity;

	LoadGroupsTask(CommodityGroupsActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<GoodsGroupResponseBody> doInBackground(Void... params) {
		// A fresh list from newGoodsList is passed in on each run.
		return activity.fetchGroupGoods(CommodityGroupsActivity.newGoodsList());
	}

	@Override
	protected void onPostExecute(List<GoodsGroupResponseBody> result) {
		// Dismissed only if the progress bar exists.
		if (activity.progressBar != null) {
			activity.progressBar.dismiss();
		}
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.groups = result;
			// A new adapter is built on each success, and the list view is passed to it as well.
			activity.groupsAdapter = new GoodsGroupAdapter(activity, result, activity.groupsList);
			activity.groupsList.setAdapter(activity.groupsAdapter);
			activity.errorText.setVisibility(View.GONE);
		} else {
			// Null, empty and error-code replies all show the error text. Any earlier adapter
			// stays in place.
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
