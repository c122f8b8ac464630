/*
 * Classifies the current mobile connection by the name of the preferred APN. getCurrentApnInUse
 * fills the static fields proxytype, apn and type, and getNetWorkState reads them straight after,
 * so the two share state across all callers.
 */
package com.bravavik.mobile.client.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

public class NetworkState {
    public static final int NET_3G = 8;
    public static final int WAP_3G = 9;
    public static final int CMWAP = 10;
    public static final int CMNET = 11;
    public static final int CTWAP = 12;
    public static final int CTNET = 13;
    public static final int CONNETED = 99;
    public static final int MOBILE = 1;
    public static final int WIFI = 2;
    public static final int NONETWORK = 255;
    public static final int UNKNOW_NET = 3;
    public static final int UNINET = 7;
    public static final int UNIWAP = 6;
    public static final int NOTCONNECT = 157;
    public static final int NONETWORK_ = 254;
    static final Uri PREFERRED_APN_URI = Uri
	    .parse("content://telephony/carriers/preferapn");
    /**
     * 0 means Wi-Fi is enabled and 1 means an APN row was found. When no row is found, the field
     * keeps whatever value it held before.
     */
    public static int proxytype;
    public static String apn = "";
    public static String type = "";
    private static final String TAG = "NetworkState";

    public static void getCurrentApnInUse(Context mContext) {
	Cursor c = null;
	WifiManager mWifiManager = (WifiManager) mContext
		.getSystemService(Context.WIFI_SERVICE);
	// With Wi-Fi enabled, the method returns early and leaves apn and type unchanged from earlier
	// calls.
	if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
	    proxytype = 0;
	    return;
	} else {
	    try {
		ContentResolver cr = mContext.getContentResolver();
		c = cr.query(PREFERRED_APN_URI, new String[] { "_id", "apn",
			"type" }, null, null, null);
		// Only the first row is read. An empty result leaves all three static fields untouched.
		c.moveToFirst();
		if (!c.isAfterLast()) {
		    proxytype = 1;
		    long id1 = c.getLong(0);
		    apn = c.getString(1);
		    type = c.getString(2);
		}
		return;
	    } finally {
		// The cursor is closed on every path, including when reading a column throws.
		if (c != null) {
		    c.close();
		}
	    }
	}
    }

    /**
     * Returns 0 when Wi-Fi is enabled or when the APN matches none of the six names. A null cursor
     * or any other failure is rethrown wrapped in a new Exception.
     */
    public static int getNetWorkState(Context mContext) throws Exception {
	try {

	    getCurrentApnInUse(mContext);
	    if (proxytype != 0) {
		// The match ignores case, so "CMWAP" and "cmwap" both give CMWAP (10).
		if (apn.toLowerCase().equals("cmwap")) {
		    return CMWAP;
		} else if (apn.toLowerCase().equals("cmnet")) {
		    return CMNET;
		} else if (apn.toLowerCase().equals("ctnet")) {
		    return CTNET;
		} else if (apn.toLowerCase().equals("ctwap")) {
		    return CTWAP;
		}  else if (apn.toLowerCase().equals("3gnet")) {
		    return NET_3G;
		}else if (apn.toLowerCase().equals("3gwap")) {
		    return WAP_3G;
		}
	    }
	    return 0;

	} catch (Exception ex) {
	    throw new Exception(ex);
	}
    }
}
