package com.bravavik.mobile.client.activity;

import android.view.View;

/**
 * 大礼包购买页的关闭按钮
 */
class ExitClickListener implements View.OnClickListener {

	private final PresellPopupWindowActivity activity;

	ExitClickListener(PresellPopupWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This only finishes the activity; it clears no cache or state.
		activity.finish();
	}
}
