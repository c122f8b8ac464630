package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 常见问题第 4 项：苹果篇
class QuestionLayout4ClickListener implements View.OnClickListener {
	private final SiteCommonQuestionActivity activity;

	QuestionLayout4ClickListener(SiteCommonQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens SiteCoachWebActivity with no extras attached.
		activity.startActivity(new Intent(activity, SiteCoachWebActivity.class));
	}
}
