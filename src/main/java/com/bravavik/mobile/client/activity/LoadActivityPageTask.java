package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.bravavik.mobile.client.domain.DiyActInfo;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.utils.DiyDateArrangementUtils;
import com.lorraria.mobile.client.adapter.DiyPageAdapter;

import java.util.ArrayList;

/**
 * 空购物车页面：按活动ID读取一页活动（与 DiyActivity 相同的接口与排版），排好后给该页打上标记
 */
class LoadActivityPageTask extends AsyncTask<String, Void, DiyActInfo> {
	private final EmptyCartActivity activity;
	private final int index;
	private DiyActInfo rawInfo;

	LoadActivityPageTask(EmptyCartActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.show();
	}

	@Override
	protected DiyActInfo doInBackground(String... actId) {
		try {
			// actId is the whole varargs array, passed through as is.
			rawInfo = new UserService().diyActInfo(null, activity.userId, actId, new ArrayList(), activity, null);
			DiyDateArrangementUtils.downlaodImage(rawInfo, activity.mImageCacheManager);
		} catch (Exception e) {
			// If the image download throws, rawInfo is still returned, and the page is built from
			// it.
			e.printStackTrace();
		}
		return rawInfo;
	}

	@Override
	protected void onPostExecute(DiyActInfo result) {
		activity.progressBar.dismiss();
		if (result != null && result.getGroup() != null) {
			// index selects which entry of pageViews receives this result.
			View page = activity.pageViews.get(index);
			// The preprocessed result drives createDIYPage, while the adapter is given the
			// unprocessed rawInfo.
			result = DiyDateArrangementUtils.toPreprocessing(result, activity.mImageCacheManager);
			activity.loader = new DiyPageAdapter((LinearLayout) page.findViewById(R.id.LinearLayout),
					activity.inflater, rawInfo, activity.screenWidth, activity.mImageCacheManager, activity);
			activity.loader.createDIYPage(result);
			// The tag marks the page as filled and holds the processed info.
			page.setTag(result);
		}
	}
}
