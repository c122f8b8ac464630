/*
 * TimerTask that polls the static TimeoutHelper.timedOut flag; once the flag is true, it reports
 * RESULT_RETRY to the callback and cancels TimeoutHelper.timer.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.RESULT_RETRY;
import static com.bravavik.mobile.client.utils.TimeoutHelper.timedOut;
import static com.bravavik.mobile.client.utils.TimeoutHelper.timer;

import java.util.TimerTask;

import com.bravavik.mobile.client.utils.TimeoutHelper.TimeoutCallback;

class CheckTimeoutTask extends TimerTask {
	private final TimeoutCallback callback;

	CheckTimeoutTask(TimeoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (timedOut) {
			callback.onResult(RESULT_RETRY);
			// Cancelling the timer stops later runs, so the retry result is delivered once per
			// timer.
			timer.cancel();
		}
	}
}
