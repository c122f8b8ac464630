package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.widget.OnWheelChangedListener;
import com.bravavik.mobile.client.widget.WheelView;

/**
 * 预约抽奖：滚轮不在抽奖滚动时记下它的位置
 */
class RollChangeListener implements OnWheelChangedListener {
	private final LotteryHuaweiActivity activity;

	RollChangeListener(LotteryHuaweiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Positions passed while rolling are ignored, so selectedIndex keeps the last position set
		// outside a roll.
		if (!activity.isRolling) {
			activity.selectedIndex = newValue;
		}
	}
}
