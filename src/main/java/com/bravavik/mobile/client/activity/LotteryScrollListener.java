package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.widget.OnWheelScrollListener;
import com.bravavik.mobile.client.widget.WheelView;

/**
 * 抽奖滚轮停下后通知界面显示结果（大转盘与皮肤抽奖共用）
 */
class LotteryScrollListener implements OnWheelScrollListener {
	private final LotteryActivity lottery;
	private final LotteryDynamicOnceActivity dynamic;

	LotteryScrollListener(LotteryActivity activity) {
		this.lottery = activity;
		this.dynamic = null;
	}

	LotteryScrollListener(LotteryDynamicOnceActivity activity) {
		this.lottery = null;
		this.dynamic = activity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		if (lottery != null) {
			// The rolling flag stops LotteryWheelChangeListener from recording positions while the
			// wheel spins.
			lottery.rolling = true;
		} else {
			dynamic.isRolling = true;
		}
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (lottery != null) {
			// The flag is cleared before the result is posted, so the final position can be
			// recorded again.
			lottery.rolling = false;
			lottery.resultHandler.sendEmptyMessage(0);
		} else {
			dynamic.isRolling = false;
			dynamic.handler.sendEmptyMessage(0);
		}
	}
}
