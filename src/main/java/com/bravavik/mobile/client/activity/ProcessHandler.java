package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 办理业务：空消息时显示进度并开始办理；办理结果 "10,…" 进入活动页面，其他结果提示说明，稍后关闭页面
class ProcessHandler extends Handler {
	static final int RESULT = 1;

	private final ProcessAssignmentActivity activity;

	ProcessHandler(ProcessAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than RESULT starts processing: progress shows, then userLoader runs on a
		// new thread.
		if (msg.what != RESULT) {
			activity.progressBar.show();
			new Thread(activity.userLoader).start();
			return;
		}
		activity.progressBar.dismiss();
		// Limit 2 keeps later commas in the message. For example, "3,a,b" gives code "3" and text
		// "a,b".
		String[] parts = ((String) msg.obj).split(",", 2);
		if (ProcessAssignmentActivity.lookupCode(parts[0]) == 10) {
			Intent intent = new Intent(activity, DiyActivity.class);
			intent.putExtra("articleID", "");
			intent.putExtra("actIDarray", "");
			activity.startActivity(intent);
			activity.finish();
		} else {
			if (parts.length > 1) {
				Toast.makeText(activity, parts[1], Toast.LENGTH_SHORT).show();
			}
			// Waits 2000 ms so the message can be read before timerTask runs.
			activity.timer.schedule(activity.timerTask, 2000);
		}
	}
}
