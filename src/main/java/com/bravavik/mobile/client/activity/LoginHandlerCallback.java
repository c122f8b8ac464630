package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

// 翼支付登录的结果：成功时记下用户与翼支付标识，进入分类页
class LoginHandlerCallback implements Handler.Callback {
	final UserYZFLoginActivity activity;

	LoginHandlerCallback(UserYZFLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog may never have been created.
		if (activity.progressBar != null) {
			activity.progressBar.dismiss();
		}
		// Only an exact "true" counts as success. A null user or any other value shows the failure
		// toast.
		if (activity.loginUser != null && "true".equals(activity.loginUser.getReturnVal())) {
			ClientContext context = ClientController.getController().getContext();
			// The user and the "1" marker are cached before the next page starts, so that page can
			// read them.
			context.putOverallcache("currentUser", activity.loginUser, activity);
			context.putOverallcache(UserYZFLoginActivity.currentUserYzfKey, "1");
			activity.startActivity(new Intent(activity, ClassificationNewForHomeActivity.class));
			// Finishing keeps Back from returning to the login form.
			activity.finish();
		} else {
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
