/*
 * Network error dialog button handler that closes the dialog and opens the system Settings screen.
 */
package com.bravavik.mobile.client.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener
{
	private final Context context;

	SettingsClickListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		// 弹出设置界面
		Intent i = new Intent(Settings.ACTION_SETTINGS);
		context.startActivity(i);
	}
}
