/*
 * Passes the city carried in each message's obj, which must be a String, to ModelUtil.setLocation.
 */
package com.bravavik.mobile.client.utils;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		String city = (String) msg.obj;
		ModelUtil.setLocation(city);
	}

}
