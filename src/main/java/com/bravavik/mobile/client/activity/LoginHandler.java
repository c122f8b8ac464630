/*
 * Handles the login outcome on the handler's thread. The activity's progress dialog is dismissed
 * first, then msg.what picks the branch. Code 1 saves credentials when remember is ticked, stores
 * the remember and auto-login flags, drops cached account info and closes the screen. The two
 * error codes and 0 show a toast each; any other value does nothing.
 */
package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.UserLoginHistoryUtils;
import com.bravavik.mobile.client.utils.UserOperateUtils;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1:// 登录成功，用户已写入缓存
			// Account and password are read again from the edit fields, trimmed, as they stand
			// when the message arrives.
			String account = activity.accountEdit.getText().toString().trim();
			String password = activity.passwordEdit.getText().toString().trim();
			boolean remember = activity.savePasswordBox.isChecked();
			if (remember) {
				// The stored identity is staff when activity.clerk is set, otherwise normal.
				new UserOperateUtils(activity, this).writeSqlite(account, password, activity.clerk
						? UserLoginHistoryUtils.USER_IDENTITY_STAFF : UserLoginHistoryUtils.USER_IDENTITY_NORMAL);
			}
			// The remember flag is written even when false, so an earlier true is overwritten.
			activity.preferences.edit().putBoolean(UserOperateUtils.JIZHU_MIMA, remember).commit();
			// The auto-login state goes into a separate preferences file as the string "true" or
			// "false".
			new SharedPreferencesUtils("hicdmatemp", activity).putValue(UserOperateUtils.IS_AUTO_LOGIN_FLAG,
					String.valueOf(activity.autoLoginBox.isChecked()));
			// 天翼账号信息属于上一个用户
			ClientController.getController().getContext().removeOverallcache(MytyActivity.WODETIANYI);
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case UserOperateUtils.ERROR_ACCOUNT:
			Toast.makeText(activity, "用户名不存在", Toast.LENGTH_LONG).show();
			break;
		case UserOperateUtils.ERROR_PASSWORD:
			Toast.makeText(activity, "密码不正确", Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		default:// 2：网络异常，已由网络提示框处理
			break;
		}
	}
}
