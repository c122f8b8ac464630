package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 常见问题第 5 项：上网方法
class QuestionButton5ClickListener implements View.OnClickListener {
	private final SiteCommonQuestionActivity activity;

	QuestionButton5ClickListener(SiteCommonQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SiteSoftWareInstallActivity.class);
		// The key is lower-case name, unlike Name in the first item, so the target must read name.
		intent.putExtra("name", "上网方法");
		activity.startActivity(intent);
	}
}
