package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 滚轮停下后在主线程显示结果（皮肤抽奖与预约抽奖共用）；皮肤抽奖中奖时稍后进入填写收货信息
 */
class LotteryHandler extends Handler {
	static final int SHOW_RESULT = 0;
	static final int OPEN_SAVE_ORDER = 1;

	private final LotteryDynamicOnceActivity dynamic;
	private final LotteryHuaweiActivity huawei;

	/**
	 * The handler is bound to the main looper, so views can be updated whatever thread posts here.
	 */
	LotteryHandler(LotteryDynamicOnceActivity activity) {
		super(Looper.getMainLooper());
		this.dynamic = activity;
		this.huawei = null;
	}

	LotteryHandler(LotteryHuaweiActivity activity) {
		super(Looper.getMainLooper());
		this.dynamic = null;
		this.huawei = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// For the Huawei activity, msg.what is ignored.
		if (huawei != null) {
			huawei.showLotteryResult();
		} else if (msg.what == OPEN_SAVE_ORDER) {
			dynamic.openSaveOrder();
		} else {
			dynamic.showResult();
			// On a win, the order form opens 2000 ms later, so the result stays visible for 2
			// seconds first. An empty or null awardsId schedules nothing.
			if (dynamic.awardsId != null && !"".equals(dynamic.awardsId)) {
				sendEmptyMessageDelayed(OPEN_SAVE_ORDER, 2000);
			}
		}
	}
}
