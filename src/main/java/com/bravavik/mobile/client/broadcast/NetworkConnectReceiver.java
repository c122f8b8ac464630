/*
 * On each broadcast it checks whether any network reported by ConnectivityManager is connected,
 * and if so starts the push service unless the user has switched it off. The switch is the
 * "switch" value in the "ReceivePushService" preferences. StartupReceiver runs the same switch
 * logic on its own broadcasts, with a different code.
 */
package com.bravavik.mobile.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

/**
 * 监控网络广播接收器
 *
 */
public class NetworkConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(judgeNetState(context)){
			openHomePushService(context);
		}
	}
	
	/**
	 * 网络连接状态判断
	 */
	private boolean judgeNetState(Context context) {
		boolean bnet = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, a null network array or any exception while scanning all
		// count as no connection.
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				try {
					for (int i = 0; i < info.length; i++) {

						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							bnet = true;
							break;
						}
					}
				} catch (Exception e) {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}

		return bnet;
	}
	
	private void openHomePushService(Context context){
    	 SharedPreferencesUtils pushServiceStart = new SharedPreferencesUtils("ReceivePushService", context);
    	 if(pushServiceStart != null){
	   	      // Only an explicit "off" blocks the start; an absent value starts the service and
	   	      // stores "on".
	   	      if(!"off".equals(pushServiceStart.getValue("switch"))) {
	   	    	 //打开Push服务
	   	    	 new SharedPreferencesUtils("ReceivePushService", context).putValue("switch", "on");
	 	    	 ClientController.openPushService(context, 16776962);
	   	      }
    	 }else{
	    	  //打开Push服务
    		 new SharedPreferencesUtils("ReceivePushService", context).putValue("switch", "on");
	    	  ClientController.openPushService(context, 16776962);
    	 }
    }

}
