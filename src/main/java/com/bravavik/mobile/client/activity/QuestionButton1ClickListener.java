package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

// 常见问题第 1 项：手机使用常识与技巧
class QuestionButton1ClickListener implements View.OnClickListener {
	private final SiteCommonQuestionActivity activity;

	QuestionButton1ClickListener(SiteCommonQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SiteCommonSenceTrickActivity.class);
		// Passes the label shown on this screen as the Name extra, with a capital N.
		intent.putExtra("Name", activity.userTrickText.getText().toString());
		activity.startActivity(intent);
	}
}
