package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;

// 办理业务：为当前用户办理预约（activity.huaweiPhoneReservation），应答 "编码,说明" 交给 ProcessHandler
class UserLoader implements Runnable {
	private final ProcessAssignmentActivity activity;

	UserLoader(ProcessAssignmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = new ActivityService().reserveofSale(activity.userId, activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						// Flag 1 sends a bare message, and any other flag sends RESULT with empty
						// text.
						if (flag == 1) {
							activity.handler.sendMessage(activity.handler.obtainMessage());
						} else {
							activity.handler.sendMessage(activity.handler.obtainMessage(ProcessHandler.RESULT, ""));
						}
					}
				});
		// A null result sends nothing from here, and errors are reported through the callback
		// above.
		if (result != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(ProcessHandler.RESULT, result));
		}
	}
}
