package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 语音按钮：有语音识别程序时启动识别，没有时提示
 */
class VoiceButtonListener implements View.OnClickListener {
	private final SeekVoiceActivity activity;

	VoiceButtonListener(SeekVoiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A null list and an empty list both mean no recognizer.
		if (activity.voiceApps != null && activity.voiceApps.size() > 0) {
			SeekVoiceActivity.startVoiceRecognition(activity);
		} else {
			Toast.makeText(activity, "未找到语音识别程序", Toast.LENGTH_SHORT).show();
		}
	}
}
