package com.bravavik.mobile.client.activity;

/**
 * 订单确认页面：直接购买的订单进入时读取会员的常用地址
 */
class DirectLoadTask extends JumpLoadTask {

	DirectLoadTask(CompleteOrderOneActivity2 activity, byte unused) {
		super(activity, unused);
	}

	@Override
	protected java.util.List<com.bravavik.mobile.client.domain.UserAddressInfo> doInBackground(String... params) {
		// The execute arguments are ignored. It always uses the current user with "1" and "5".
		return super.doInBackground(activity.currentUserId, "1", "5");
	}
}
