package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读取本机的手机号码（SIM 卡登记的号码），读不到时为 null。
 */
public class DeviceInfoReader {

	private final Activity activity;

	public DeviceInfoReader(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null when the service is missing, no number is stored, or permission is denied. An
	 * empty number is also returned as null.
	 */
	public String read() {
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String number = manager == null ? null : manager.getLine1Number();
			return number == null || number.length() == 0 ? null : number;
		} catch (SecurityException e) {
			return null;
		}
	}
}
