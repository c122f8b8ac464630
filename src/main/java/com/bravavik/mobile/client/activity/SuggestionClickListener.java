package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选补全建议：按建议的关键字搜索
 */
class SuggestionClickListener implements AdapterView.OnItemClickListener {
	private final SeekVoiceActivity activity;

	SuggestionClickListener(SeekVoiceActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item is searched in its string form.
		SearchButtonListener.search(activity, String.valueOf(parent.getItemAtPosition(position)));
	}
}
