/*
 * Runnable that only sets the static TimeoutHelper.timedOut flag, without aborting any request.
 */
package com.bravavik.mobile.client.utils;

import static com.bravavik.mobile.client.utils.TimeoutHelper.timedOut;

class MarkTimedOutTask implements Runnable {
	
	MarkTimedOutTask() {}
	
	@Override
	public void run() {
		timedOut = true;
	}
}
