/*
 * Login prompt button handler for checkLoggedIn. It dismisses the dialog and writes a marker into
 * LoginHelper.sessionStore, which that method set beforehand. It then opens the login screen by
 * intent action, with SINGLE_TOP so an instance already on top is reused.
 */
package com.bravavik.mobile.client.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener
{
	private final Context context;

	LoginRedirectListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		dialog.dismiss();
		// 跳转到登陆界面
		LoginHelper.sessionStore.putUser("Activity_when_no_login","zhe_de_zhi");
		Intent loginIntent = new Intent("bravavik.login");
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(loginIntent);
	}
}
