/*
 * Starts the push service on every broadcast it receives, unless the "switch" value in the
 * "ReceivePushService" preferences is "off". The logic matches NetworkConnectReceiver's, but
 * without a network check and passing 16776963 instead of 16776962 to
 * ClientController.openPushService.
 */
package com.bravavik.mobile.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

/**
 * 程序开机自动运行
 *
 */
public class StartupReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		openHomePushService(context);
	}
	private void openHomePushService(Context context){
   	 SharedPreferencesUtils pushServiceStart = new SharedPreferencesUtils("ReceivePushService", context);
   	 if(pushServiceStart != null){
	   	      // A missing value counts as on and is written back as "on" before starting.
	   	      if(!"off".equals(pushServiceStart.getValue("switch"))) {
	   	    	 //打开Push服务
	   	    	 new SharedPreferencesUtils("ReceivePushService", context).putValue("switch", "on");
	 	    	 ClientController.openPushService(context, 16776963);
	   	      }
   	 }else{
	    	  //打开Push服务
   		 new SharedPreferencesUtils("ReceivePushService", context).putValue("switch", "on");
	    	  ClientController.openPushService(context, 16776963);
   	 }
   }
}
