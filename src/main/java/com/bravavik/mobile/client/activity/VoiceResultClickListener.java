package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 点选语音识别出的一个关键字：按它搜索
 */
class VoiceResultClickListener implements AdapterView.OnItemClickListener {
	private final SeekVoiceActivity activity;
	private final List<String> matches;

	VoiceResultClickListener(SeekVoiceActivity activity, List<String> matches) {
		this.activity = activity;
		this.matches = matches;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes matches, so the shown list must be in the same order as matches.
		SearchButtonListener.search(activity, matches.get(position));
	}
}
