package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.widget.OnWheelChangedListener;
import com.bravavik.mobile.client.widget.WheelView;

/**
 * 滚轮不在抽奖滚动时，记下它的位置作为下次滚动的起点
 */
class LotteryWheelChangeListener implements OnWheelChangedListener {
	private final LotteryActivity activity;

	LotteryWheelChangeListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only positions the user leaves the wheel at are kept, not the ones it passes through
		// while spinning.
		if (!activity.rolling) {
			activity.lastWheelPosition = newValue;
		}
	}
}
