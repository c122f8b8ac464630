package com.bravavik.mobile.client.activity;

import java.util.TimerTask;

/**
 * 答题说明：每秒在主线程重新检查登录状态，已登录时转到答题
 */
class StateTimerTask extends TimerTask {
	private final AnswerQuetionDetailActivity activity;

	StateTimerTask(AnswerQuetionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The timer runs off the UI thread, so the check is posted to it and skipped once the page
		// is finishing.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					AnswerQuetionDetailActivity.updateState(activity);
				}
			}
		});
	}
}
