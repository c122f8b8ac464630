/*
 * Receiver that starts BootService for whatever broadcast it is registered to get.
 */
package com.bravavik.mobile.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravavik.mobile.client.service.BootService;

public class BootReceiver extends BroadcastReceiver{
	public static final String ACTION_BOOT_COMPLETED = "com.bravavik.mobile.client.service.BOOT_COMPLETED";
	private static final String TAG = "BootReceiver";

    /**
     * Starts BootService, which posts the client notifications.
     */
    @Override
    public void onReceive(Context context, Intent intent) { //接收器类
    	// The intent's action is not checked, so every delivered broadcast starts the service.
    	context.startService(new Intent(context, BootService.class));
    }
    
}
