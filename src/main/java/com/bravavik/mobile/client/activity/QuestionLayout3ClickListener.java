package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 常见问题第 3 项：手机上网
class QuestionLayout3ClickListener implements View.OnClickListener {
	private final SiteCommonQuestionActivity activity;

	QuestionLayout3ClickListener(SiteCommonQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the phone web screen with no extras; nothing from the item is forwarded.
		activity.startActivity(new Intent(activity, SitePhoneWebActivity.class));
	}
}
