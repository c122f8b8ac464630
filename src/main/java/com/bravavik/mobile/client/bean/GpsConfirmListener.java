package com.bravavik.mobile.client.bean;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// 打开系统的位置设置，开启GPS
class GpsConfirmListener implements DialogInterface.OnClickListener {
	final JSInterface jsInterface;

	GpsConfirmListener(JSInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Opens the settings through the JS interface's context, whichever button was pressed.
		jsInterface.mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
