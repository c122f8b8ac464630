package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 滚轮停下后在主线程显示抽奖结果
 */
class LotteryResultHandler extends Handler {
	private final LotteryActivity activity;

	LotteryResultHandler(LotteryActivity activity) {
		// Main looper, so the scroll callback can post from any thread. Message contents are
		// ignored.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showLotteryResult();
	}
}
