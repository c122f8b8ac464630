package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

import com.bravavik.mobile.client.service.ClientController;

// 答题欢迎页的未登录提示：去登录，回来后再参加
class WelcomeDownClickListener implements View.OnClickListener {
	private final AnswerQuetionWelcomeActivity activity;

	WelcomeDownClickListener(AnswerQuetionWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets a flag in the overall cache under "Activity_when_no_login" before the login screen
		// opens.
		ClientController.getController().getContext().putOverallcache("Activity_when_no_login", "zhe_de_zhi");
		// Hide the prompt and re-enable both buttons, so the page is usable when login returns.
		activity.findViewById(R.id.ansq_dialog).setVisibility(View.GONE);
		activity.findViewById(R.id.ansq_btn_left).setEnabled(true);
		activity.findViewById(R.id.ansq_btn_right).setEnabled(true);
		Intent intent = new Intent("bravavik.login");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 1000; the login result comes back to this activity's onActivityResult.
		activity.startActivityForResult(intent, 1000);
	}
}
