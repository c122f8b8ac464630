/*
 * Shows a long toast asking the user to restart. It runs on its own thread with a freshly prepared
 * Looper and uses the crash handler's context.
 */
package com.bravavik.mobile.client.crash;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread{

	final CrashHandler crashHandler; 
	
	ToastThread(CrashHandler crashHandler)
	{
		this.crashHandler = crashHandler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText( crashHandler.context, "很抱歉，发生错误，请退出重启软件！",
				Toast.LENGTH_LONG ).show();
		Looper.loop();
	}

}
