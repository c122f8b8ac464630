package com.bravavik.mobile.client.activity;

import android.view.KeyEvent;
import android.view.View;

// 天翼生活应用产品页：大图显示时返回键关闭大图
class PopupBackKeyListener implements View.OnKeyListener {
	private final TianyiProfessionActivity activity;

	PopupBackKeyListener(TianyiProfessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			// Returning true consumes back so only the large image closes. Otherwise the key is
			// passed on as usual.
			return true;
		}
		return false;
	}
}
