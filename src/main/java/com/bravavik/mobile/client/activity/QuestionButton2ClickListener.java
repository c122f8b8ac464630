package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 常见问题第 2 项：手机软件下载与安装
class QuestionButton2ClickListener implements View.OnClickListener {
	private final SiteCommonQuestionActivity activity;

	QuestionButton2ClickListener(SiteCommonQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the page with no extras, so it gets nothing from this screen.
		activity.startActivity(new Intent(activity, SiteLoadingInstallActivity.class));
	}
}
