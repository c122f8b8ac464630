package com.bravavik.mobile.client.activity;

import android.view.View;

// 参赛作品展示：按作者和作品名搜索，清空各列后从第一页读取
class SearchClickListener implements View.OnClickListener {
	private final PhotoContestWorkDisplayActivity activity;

	SearchClickListener(PhotoContestWorkDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled first so a second tap cannot start a second load while this one runs.
		activity.searchButton.setClickable(false);
		activity.pendingAuthor = activity.authorInput.getText().toString().trim();
		activity.pendingWorkName = activity.workNameInput.getText().toString().trim();
		// Cleared before the load so results start again from the first page.
		PhotoContestWorkDisplayActivity.resetColumns(activity);
		if (activity.records != null) {
			activity.records.clear();
			activity.imagePaths.clear();
		}
		new LoadWorksTask(activity).execute();
	}
}
