/*
 * Runnable that shows the network-error notice through ContextRunner, first giving the running
 * thread its own Looper when it has none, so the notice has a message queue to run on.
 */
package com.bravavik.mobile.client.user.api;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.utils.ContextRunner;

class NetworkErrorTask implements Runnable {
	
	final UserServiceImpl owner;
	
	private final Context context;
	
	private final ApiMethods.IntCallback callback;
	
	NetworkErrorTask(UserServiceImpl owner, Context context, ApiMethods.IntCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Looper.loop() blocks this thread while it dispatches queued messages, so run() does not
		// return while the loop runs.
		if(Looper.myLooper() == null)
		{
			Looper.prepare();
			ContextRunner.showNetworkError(context, callback);
			Looper.loop();
		}
		else
		{
			ContextRunner.showNetworkError(context, callback);
		}
	}
}
