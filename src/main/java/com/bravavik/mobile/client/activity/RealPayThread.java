package com.bravavik.mobile.client.activity;

// 充值：在后台查询所选面值的实付金额（perpaid.getRealPay），结果交给 RechargeMainHandler
class RealPayThread extends Thread {
	private final RechargeMainActivity activity;
	private final String payprice;

	RealPayThread(RechargeMainActivity activity, String payprice) {
		this.activity = activity;
		this.payprice = payprice;
	}

	@Override
	public void run() {
		// Runs off the UI thread; a null result posts nothing, so the shown amount stays as it
		// was.
		String realPay = RechargeMainActivity.getRealPay(activity, payprice);
		if (realPay != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(RechargeMainHandler.REAL_PAY, realPay));
		}
	}
}
