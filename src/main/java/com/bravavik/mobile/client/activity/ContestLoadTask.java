package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.EsActivitiesRecordInfo;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

/**
 * 晒屏大赛首页：读取最新的三件参赛作品（coupon.getEsActivitiesRecordList）填入预览位置
 */
class ContestLoadTask extends AsyncTask<Void, Void, List<EsActivitiesRecordInfo>> {
	private final PhotoContestHomeActivity activity;

	ContestLoadTask(PhotoContestHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected List<EsActivitiesRecordInfo> doInBackground(Void... params) {
		// "1", "3" and "desc" ask for the latest three works, one for each preview slot.
		return activity.contestService.getEsActivitiesRecordList("", "", "1", "3", "desc", activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<EsActivitiesRecordInfo> result) {
		activity.progressBar.dismiss();
		// An empty reply, or a first item with a code, is an error. The previews then stay as they
		// are.
		if (result == null || result.isEmpty() || result.get(0).getCode() != null) {
			return;
		}
		ImageView[] images = { activity.image1, activity.image2, activity.image3 };
		TextView[][] texts = {
				{ activity.text1One, activity.text1Two, activity.text1Three, activity.text1Four },
				{ activity.text2One, activity.text2Two, activity.text2Three, activity.text2Four },
				{ activity.text3One, activity.text3Two, activity.text3Three, activity.text3Four } };
		// With fewer than three works only the first slots are filled. Extra results are ignored.
		for (int i = 0; i < images.length && i < result.size(); i++) {
			EsActivitiesRecordInfo work = result.get(i);
			activity.loadImage(images[i], work.getPictureUrl());
			// The columns are name, detail, author and date, in that order.
			texts[i][0].setText(work.getPictureName());
			texts[i][1].setText(work.getPictureDetail());
			texts[i][2].setText(work.getPictureAuthor());
			texts[i][3].setText(work.getDates());
		}
	}
}
