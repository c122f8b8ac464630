package com.bravavik.mobile.client.activity;

import android.view.MotionEvent;
import android.view.View;

// 3G 辅导站点：按下加载条时变暗，松开时恢复；事件继续交给点击与长按
class LoadingTouchListener implements View.OnTouchListener {
	private final SiteMessageActivity activity;

	LoadingTouchListener(SiteMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This only changes alpha. It never consumes the event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		// false lets the click and long-click listeners still receive the touch.
		return false;
	}
}
