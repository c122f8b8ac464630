/*
 * Classifies the current data connection by reading the preferred APN from the telephony content
 * provider, unless Wi-Fi is enabled. readApn fills the static fields networkState, apnName and
 * apnType. getNetworkType calls readApn and then maps the lower-cased APN name to one of the
 * constants here.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

public class ApnUtil {
  public static final int TYPE_ONE = 1;

  public static final int TYPE_TWO = 2;

  public static final int TYPE_THREE = 3;

  public static final int TYPE_SIX = 6;

  public static final int TYPE_SEVEN = 7;

  public static final int CMWAP = 10;

  public static final int CMNET = 11;

  public static final int CTNET = 13;

  public static final int CTWAP = 12;

  public static final int GNET_3G = 8;

  public static final int GWAP_3G = 9;

  public static final int NET_NONE = 255;

  public static final int NET_OTHER = 99;

  public static final int NET_CODE_157 = 157;

  public static final int NET_UNKNOWN = 254;

  /**
   * Set by readApn to 0 when Wi-Fi is enabled and to 1 when a preferred APN row was found. When
   * the query returns no row, it keeps its previous value, and so do apnName and apnType.
   */
  public static int networkState;
  
  private static final String TAG = "NetworkState";

  static final Uri PREFER_APN_URI = Uri
      .parse("content://telephony/carriers/preferapn");

  public static String apnName = "";

  public static String apnType = "";

  public static void readApn(Context context) {
    WifiManager wifiManager = (WifiManager) context
        .getSystemService(Context.WIFI_SERVICE);
    if (wifiManager != null && wifiManager.isWifiEnabled()) {    
      networkState = 0;
    } else {

      Cursor cursor = context.getContentResolver().query(PREFER_APN_URI,
          new String[] { "_id", "apn", "type" }, null, null, null);
      cursor.moveToFirst(); // 将记录指针移到第一行
      // After moveToFirst, isAfterLast is true only when the query returned no rows.
      if (!cursor.isAfterLast()) {
        networkState = 1;
        long id = cursor.getLong(0);
        apnName = cursor.getString(1);
        apnType = cursor.getString(2);
      }
      cursor.close();
    }

  }

  /**
   * Returns 0 for Wi-Fi or for an APN name not listed here, and otherwise the matching constant.
   * For example, an APN named CMWAP lower-cases to cmwap and yields CMWAP (10). Any exception is
   * rethrown wrapped in a new Exception.
   */
  public static int getNetworkType(Context context) throws Exception {
    try {
      readApn(context);
      if (networkState == 0) {
        return 0;
      } else {
        if (apnName.toLowerCase().equals("cmwap")) {
          return CMWAP;
        }
        if (apnName.toLowerCase().equals("cmnet")) {
          return CMNET;
        }
        if (apnName.toLowerCase().equals("ctnet")) {
          return CTNET;
        }
        if (apnName.toLowerCase().equals("ctwap")) {
          return CTWAP;
        }
        if (apnName.toLowerCase().equals("3gnet")) {
          return GNET_3G;
        }
        if (apnName.toLowerCase().equals("3gwap")) {
          return GWAP_3G;
        }
        return 0;
      }
    } catch (Exception e) {
      throw new Exception(e);
    }

  }

}
