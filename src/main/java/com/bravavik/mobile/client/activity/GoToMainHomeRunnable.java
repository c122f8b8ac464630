/*
 * Opens the main home screen from the image-loading task's activity, then finishes that activity
 * so back navigation skips it.
 */
package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.utils.ActivityLauncher;

/**
 * 用于实现跳转到主页面任务
 */
class GoToMainHomeRunnable implements Runnable {
	final AdverActivity.ImageLoadTask task;

	GoToMainHomeRunnable(AdverActivity.ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ActivityLauncher.startActivity(task.activity,
				MainHomeActivity.class);
		task.activity.finish();
	}
}
