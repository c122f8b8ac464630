package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.LotteryDymBean;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 皮肤抽奖：按首页保存的文章ID读取皮肤（activity.getArticleContent），下载皮肤图片后搭建抽奖界面
 */
class InitDataAsync extends AsyncTask<Void, Void, Bitmap> {
	private final LotteryDynamicOnceActivity activity;

	InitDataAsync(LotteryDynamicOnceActivity activity) {
		this.activity = activity;
	}

	/** 首页（HomeActivity116）保存的皮肤抽奖文章ID */
	static String articleId(LotteryDynamicOnceActivity activity) {
		// Both this task and LoadAwardsTask read the article ID here, so the two requests always
		// use the same stored key.
		return new SharedPreferencesUtils("HOME_ACTID_NAME", activity).getValue("LOTTERY_DYM_ACTID_KEY");
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		List<LotteryDymBean> skins = new ActivityService().getLotterySkin(articleId(activity), activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
		// Only the first skin is used. Without a list or a skin picture, the task returns null and
		// no lottery view is built.
		if (skins == null || skins.isEmpty() || skins.get(0).getSkinPic() == null) {
			return null;
		}
		activity.dymBean = skins.get(0);
		// dymBean and originalBackground are stored on the activity before returning, so later
		// code can reuse the downloaded background.
		activity.applyDymBean(activity.dymBean);
		activity.originalBackground = activity.downloadBitmap(activity.dymBean.getSkinPic());
		return activity.originalBackground;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// The dialog is dismissed on both outcomes. A null result leaves the lottery view unbuilt.
		activity.progressDialog.dismiss();
		if (result != null) {
			activity.buildLotteryView(result);
		}
	}
}
