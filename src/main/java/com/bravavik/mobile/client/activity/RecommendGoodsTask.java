package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;

import java.util.List;

// 3G体验：读取推荐机型（商品分组 300581），没有时显示提示
class RecommendGoodsTask extends AsyncTask<Void, Void, List<GoodsGroupResponseBody>> {
	private final SiteExperienceActivity activity;

	RecommendGoodsTask(SiteExperienceActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressView();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<GoodsGroupResponseBody> doInBackground(Void... params) {
		return activity.requestRecommendGoods(SiteExperienceActivity.createGoodsList());
	}

	@Override
	protected void onPostExecute(List<GoodsGroupResponseBody> goods) {
		// Dismissed before any outcome, so the progress view never stays up.
		activity.progressView.dismiss();
		// Null, an empty list, or a first item with a message all count as no recommendations.
		if (goods == null || goods.isEmpty() || goods.get(0).getMsg() != null) {
			activity.showNoRecommendTip();
			return;
		}
		activity.listView.setAdapter(new GoodsGroupAdapter(activity, goods, activity.listView));
	}
}
