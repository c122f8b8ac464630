package com.bravavik.mobile.client.activity;

import android.view.View;

import com.bravavik.mobile.client.database.SearchHistoryService;

/**
 * 清除搜索历史
 */
class ClearHistoryListener implements View.OnClickListener {
	private final SeekVoiceActivity activity;

	ClearHistoryListener(SeekVoiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Stored history is cleared first, then the rows in memory. The null checks allow a tap
		// before the list exists.
		new SearchHistoryService(activity).clearSearchHistory();
		if (activity.historyItems != null) {
			activity.historyItems.clear();
		}
		if (activity.historyAdapter != null) {
			activity.historyAdapter.notifyDataSetChanged();
		}
	}
}
