package com.bravavik.mobile.client.activity;

import android.view.View;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 签到：登录用户（不是游客 8067）弹出签到成功的提示，未登录时弹出请先登录的提示
 */
class CheckinClickListener implements View.OnClickListener {
	private final ChannelActivity116 activity;

	CheckinClickListener(ChannelActivity116 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// 8067 is the guest id and counts as not logged in. The empty id makes the popup show the
		// please-log-in prompt.
		if (user != null && user.getUserId() != null && !"8067".equals(user.getUserId())) {
			activity.showCheckinPopup(user.getUserId());
		} else {
			activity.showCheckinPopup("");
		}
	}
}
