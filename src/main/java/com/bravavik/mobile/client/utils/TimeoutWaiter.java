/*
 * Counts whole seconds on its own thread, then posts a ShowDialogTask to the shared handler and
 * sets the shared timedOut flag.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.mainHandler;
import static com.bravavik.mobile.client.utils.TimeoutHelper.timedOut;

import android.content.Context;

import com.bravavik.mobile.client.utils.TimeoutHelper.TimeoutCallback;

class TimeoutWaiter implements Runnable {
	private final Context context;
	private final int seconds;
	private final TimeoutCallback callback;

	TimeoutWaiter(Context context, int seconds, TimeoutCallback callback) {
		this.context = context;
		this.seconds = seconds;
		this.callback = callback;
	}

	@Override
	public void run() {
		int time = 0;
		// The reset keeps a flag left by an earlier timeout from ending this wait, and a true flag
		// set elsewhere stops the loop with no dialog.
		timedOut = false;
		while (!timedOut) {
			// With seconds = 3, this posts after three sleeps, and zero posts at once.
			if (time >= seconds) {
				mainHandler.post(new ShowDialogTask(this, context, callback));
				timedOut = true;
				break;
			}
			try {
				Thread.sleep(1000);
				time++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
