package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.widget.OnWheelScrollListener;
import com.bravavik.mobile.client.widget.WheelView;

/**
 * 预约抽奖：滚轮停下后显示结果
 */
class RollScrollListener implements OnWheelScrollListener {
	private final LotteryHuaweiActivity activity;

	RollScrollListener(LotteryHuaweiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		activity.isRolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The flag is cleared before the message, so the handler sees the wheel as stopped.
		activity.isRolling = false;
		activity.handler.sendEmptyMessage(0);
	}
}
