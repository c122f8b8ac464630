package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

import com.bravavik.mobile.client.service.ClientController;

// 答题说明的未登录提示：去登录；登录后计时器转到答题
class DetailDownClickListener implements View.OnClickListener {
	private final AnswerQuetionDetailActivity activity;

	DetailDownClickListener(AnswerQuetionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Records in the shared cache that login was started from this page.
		ClientController.getController().getContext().putOverallcache("Activity_when_no_login", "zhe_de_zhi");
		activity.dialogLayout.setVisibility(View.GONE);
		Intent intent = new Intent("bravavik.login");
		// SINGLE_TOP reuses the login activity if it is already on top, instead of stacking
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
}
