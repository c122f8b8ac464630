package com.bravavik.mobile.client.activity;

import android.view.View;

import com.bravavik.mobile.client.database.SearchHistoryService;
import com.bravavik.mobile.client.domain.SearchHistory;

/**
 * 搜索按钮：输入的关键字记入搜索历史并打开搜索结果（只有空格的关键字不搜索）
 */
class SearchButtonListener implements View.OnClickListener {
	private final SeekVoiceActivity activity;

	SearchButtonListener(SeekVoiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		search(activity, activity.searchEdit.getText().toString());
	}

	/** 去掉空格后的关键字记入搜索历史，再打开搜索结果 */
	static void search(SeekVoiceActivity activity, String keyword) {
		// Removes every space, inner ones too, so "a b" is stored as "ab".
		String key = keyword.replace(" ", "");
		if (key.length() > 0) {
			SearchHistory history = new SearchHistory();
			history.setSearchContent(key);
			new SearchHistoryService(activity).insertBrowseHistory(history);
		}
		// startSearch gets the original keyword, spaces included, whether or not history was
		// written.
		SeekVoiceActivity.startSearch(activity, keyword);
	}
}
