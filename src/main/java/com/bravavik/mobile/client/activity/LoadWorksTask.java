package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.EsActivitiesRecordInfo;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;
import java.util.List;

/**
 * 参赛作品展示：读取下一页（每页 pageSize 件，按作者与作品名搜索，新作品在前），
 * 加到已读取的作品之后并排入各列
 */
class LoadWorksTask extends AsyncTask<Void, Void, List<EsActivitiesRecordInfo>> {
	private final PhotoContestWorkDisplayActivity activity;
	private final int page;

	LoadWorksTask(PhotoContestWorkDisplayActivity activity) {
		this.activity = activity;
		this.page = activity.pageNumber + 1;
	}

	@Override
	protected void onPreExecute() {
		PhotoContestWorkDisplayActivity.showProgressBar(activity);
	}

	@Override
	protected List<EsActivitiesRecordInfo> doInBackground(Void... params) {
		// Bounds are 1-based and inclusive. For example, page 2 with pageSize 10 asks for items 11
		// to 20.
		int start = (page - 1) * activity.pageSize + 1;
		int end = page * activity.pageSize;
		return activity.workLoader.getEsActivitiesRecordList(text(activity.pendingAuthor),
				text(activity.pendingWorkName), String.valueOf(start), String.valueOf(end), "desc", activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
					}
				});
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	@Override
	protected void onPostExecute(List<EsActivitiesRecordInfo> result) {
		activity.progressBar.dismiss();
		// A null or empty list, or a first item carrying a code, means nothing was added.
		// pageNumber is then left alone, so the next load asks for the same page again.
		if (result == null || result.isEmpty() || result.get(0).getCode() != null) {
			return;
		}
		// records and imagePaths are created together and filled in the same order, so index i of
		// each refers to the same work.
		if (activity.records == null) {
			activity.records = new ArrayList<EsActivitiesRecordInfo>();
			activity.imagePaths = new ArrayList<String>();
		}
		for (EsActivitiesRecordInfo work : result) {
			activity.records.add(work);
			activity.imagePaths.add(work.getPictureUrl());
		}
		// pageNumber advances only after the works are stored, so addWorksToColumns sees the new
		// page's items.
		activity.pageNumber = page;
		PhotoContestWorkDisplayActivity.addWorksToColumns(activity, page, activity.pageSize);
	}
}
