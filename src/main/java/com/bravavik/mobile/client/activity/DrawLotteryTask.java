package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.LotteryBean;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

/**
 * 抽奖：皮肤抽奖用 activity.lottery，预约抽奖用 activity.huaweiReservationLottery；
 * 由服务器决定奖项后滚轮转到中奖序号，被拒绝时显示服务器的提示
 */
class DrawLotteryTask extends AsyncTask<Void, Void, List<LotteryBean>> {
	/**
	 * Exactly one of these is non-null. It picks both the service and the screen that gets
	 * updated.
	 */
	private final LotteryDynamicOnceActivity dynamic;
	private final LotteryHuaweiActivity huawei;

	DrawLotteryTask(LotteryDynamicOnceActivity activity) {
		this.dynamic = activity;
		this.huawei = null;
	}

	DrawLotteryTask(LotteryHuaweiActivity activity, byte unused) {
		this.dynamic = null;
		this.huawei = activity;
	}

	@Override
	protected List<LotteryBean> doInBackground(Void... params) {
		// Network errors get no retry here. A failed draw re-enables the button below instead.
		APIService.NetExceptionCallBack callBack = new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
			}
		};
		if (huawei != null) {
			return huawei.lotteryService.getHuaweiLottery(huawei.userId, huawei, callBack);
		}
		return dynamic.awardsService.getLottery(dynamic.userId, dynamic, callBack);
	}

	@Override
	protected void onPostExecute(List<LotteryBean> result) {
		// A draw fails on a null or empty result or a first item with a code. Only then is msg
		// toasted.
		boolean failed = result == null || result.isEmpty() || result.get(0).getCode() != null;
		if (failed && result != null && !result.isEmpty() && result.get(0).getMsg() != null) {
			Toast.makeText(huawei != null ? huawei : dynamic, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
		}
		if (huawei != null) {
			if (failed) {
				// Re-enable the button so the user can draw again. On success it is left as it is.
				huawei.lotteryButton.setEnabled(true);
				return;
			}
			// The server picks the prize, and SEQNO is the wheel position to stop at.
			LotteryBean prize = result.get(0);
			huawei.prizeType = prize.getSEQNO();
			huawei.winFlag = prize.getSMARTNAME();
			huawei.awardsId = prize.getAWARDSID();
			huawei.rollTo(prize.getSEQNO());
		} else {
			if (failed) {
				dynamic.lotteryButton.setEnabled(true);
				return;
			}
			LotteryBean prize = result.get(0);
			dynamic.resultMessage = prize.getSMARTNAME();
			dynamic.awardsId = prize.getAWARDSID();
			dynamic.scrollToAward(prize.getSEQNO());
		}
	}
}
