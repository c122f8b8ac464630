package com.bravavik.mobile.client.activity;

import android.view.View;

// 帮助页面：返回
class BackClickListener implements View.OnClickListener {
	private final SitePhoneWebActivity activity;

	BackClickListener(SitePhoneWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the page; nothing is passed back.
		activity.finish();
	}
}
