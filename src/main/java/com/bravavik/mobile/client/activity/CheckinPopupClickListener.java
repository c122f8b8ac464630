package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点签到提示：关闭提示；是"请先登录"的提示时打开登录
 */
class CheckinPopupClickListener implements View.OnClickListener {
	private final ChannelActivity116 activity;
	private final PopupWindow window;

	CheckinPopupClickListener(ChannelActivity116 activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	public void onClick(View v) {
		window.dismiss();
		// A visible imageview2 marks the please-log-in variant of the popup. Dismissing first
		// closes the popup in either case.
		if (v.findViewById(R.id.imageview2).getVisibility() == View.VISIBLE) {
			activity.startLoginActivity();
		}
	}
}
