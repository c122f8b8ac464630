/*
 * Shows an alert dialog through AlertUi whenever a broadcast arrives while NetworkUtil reports no
 * connected network; with a connection it does nothing.
 */
package com.bravavik.mobile.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver {	
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean netActive = NetworkUtil.isNetworkConnected(context);
		if(!netActive){//检测没有网络或网络不可用
			AlertUi.alertMessageDialog(context, null);
		}
	}

}
