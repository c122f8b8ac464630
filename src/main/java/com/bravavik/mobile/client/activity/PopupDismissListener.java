package com.bravavik.mobile.client.activity;

import android.view.View;

// 天翼生活应用产品页：点击大图关闭
class PopupDismissListener implements View.OnClickListener {
	private final TianyiProfessionActivity activity;

	PopupDismissListener(TianyiProfessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Guards against a tap when no popup has been created yet.
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
