package com.bravavik.mobile.client.activity;

import java.util.TimerTask;

// 办理业务：提示显示一段时间后关闭页面
class WelcomeTimerTask extends TimerTask {
	private final ProcessAssignmentActivity activity;

	WelcomeTimerTask(ProcessAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not the main thread.
		activity.finish();
	}
}
