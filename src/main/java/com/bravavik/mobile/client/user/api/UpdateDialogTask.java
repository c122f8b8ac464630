/*
 * Runs ContextRunner.onNoNetwork with the saved context and listener on whatever thread executes
 * it. A thread without a Looper, such as the new one SoftwareVersionFetcher starts, gets one
 * prepared first. It then enters Looper.loop, which keeps that thread alive until the looper
 * quits.
 */
package com.bravavik.mobile.client.user.api;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;
import com.bravavik.mobile.client.utils.ContextRunner;

class UpdateDialogTask implements Runnable {

    final SoftwareVersionFetcher owner;
    private final Context context;
	private final IntCallback listener;

	UpdateDialogTask(final SoftwareVersionFetcher owner, final Context context,
			final IntCallback listener) {
	    this.owner = owner;
		this.context = context;
		this.listener = listener;
	}

	public void run() {
		// a worker thread needs its own looper before showing UI
		if(Looper.myLooper() == null){
			Looper.prepare();
			ContextRunner.onNoNetwork(context, listener);
			Looper.loop();
		}else{
			ContextRunner.onNoNetwork(context, listener);
		}
	}
}
