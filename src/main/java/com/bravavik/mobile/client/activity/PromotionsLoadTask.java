package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.PromotionsIndexLevelBean;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.List;

/**
 * 加载促销活动首页：文章id取自首页保存的 PROMOTION_ACTID_KEY；栏目做成左侧菜单，右侧列出第一个栏目的活动
 */
class PromotionsLoadTask extends AsyncTask<String, Void, List<PromotionsIndexLevelBean>> {
	private final PromotionsIndexActivity activity;
	private HiCDMAProgressBarView progress;

	PromotionsLoadTask(PromotionsIndexActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progress = new HiCDMAProgressBarView(activity);
		progress.show();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<PromotionsIndexLevelBean> doInBackground(String... params) {
		// The article id is read off the UI thread, from the HOME_ACTID_NAME preferences.
		String articleId = new SharedPreferencesUtils("HOME_ACTID_NAME", activity).getValue("PROMOTION_ACTID_KEY");
		return PromotionsIndexActivity.requestPromotionLevels(activity, articleId);
	}

	@Override
	protected void onPostExecute(List<PromotionsIndexLevelBean> result) {
		// Dismissed on every outcome, including a null result.
		progress.dismiss();
		// Only a non-empty list whose first item has a null code is shown; anything else leaves
		// the screen unchanged.
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.promotionlevels = result;
			activity.titleAdapter = new TitleAdapter(activity);
			// The adapter must be set before setLevel below, which opens the first level by
			// default.
			activity.channelListView.setAdapter(activity.titleAdapter);
			PromotionsIndexActivity.buildLeftMenu(activity);
			activity.titleAdapter.setLevel(result.get(0));
		}
	}
}
