/*
 * Runnable that shows the timeout dialog by calling TimeoutHelper.showTimeoutDialog with the
 * stored context and callback; it also keeps a TimeoutWaiter in the package-visible waiter field.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.showTimeoutDialog;

import android.content.Context;

import com.bravavik.mobile.client.utils.TimeoutHelper.TimeoutCallback;

class ShowDialogTask implements Runnable {
	final TimeoutWaiter waiter;
	
	private final Context context;
	private final TimeoutCallback callback;

	ShowDialogTask(TimeoutWaiter aWaiter, Context context, TimeoutCallback callback) {
		this.waiter = aWaiter;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		showTimeoutDialog(context, callback);
	}
}
