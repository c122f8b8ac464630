/*
 * Reads device, SIM, network, Wi-Fi and package details from Android system services and returns
 * each one as a String. The TelephonyManager is fetched lazily and cached in a field that the
 * telephony getters share, and several getters also keep their last result in a field.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo2 {
	private Context context;
	private TelephonyManager telephonyManager;
	private String model;
	private String phoneNumber;
	private String osVersion;
	private String networkType;
	private String macAddress;
	private String reservedA;
	private String appVersion;
	private String reservedB;
	private String reservedC;
	private String reservedD;
	
	private String deviceId;
	private String subscriberId;
	
	public DeviceInfo2(Context context) {
		this.context = context;
	}
	
	/**
	 * Looks up the telephony service on first use and returns the cached instance afterwards.
	 */
	private TelephonyManager getTelephonyManager() {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return telephonyManager;
	}
	
	public String getModel() {
		model = Build.MODEL;
		return model;
	}

	/**
	 * Fetches the service again instead of calling getTelephonyManager(), and overwrites the
	 * cached field with the result.
	 */
	public String getPhoneNumber() {
		//此方法需要sim卡，且需要具备读取手机状态的权限
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		phoneNumber = telephonyManager.getLine1Number();
		return phoneNumber;
	}

	/**
	 * No separator is added, so a release of "9" gives "android9".
	 */
	public String getOsVersion() {
		return "android" + Build.VERSION.RELEASE;
	}

	/**
	 * The int network-type constant becomes its decimal text, for example 13 becomes "13".
	 */
	public String getNetworkType() {
		//true network type
		//此方法需要具备读取手机状态的权限
		networkType = String.valueOf(getTelephonyManager().getNetworkType());
		return networkType;
	}

	public String getReservedA() {
		return "";
	}

	public String getMacAddress2() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();
		return macAddress;
	}

	public String getReservedB() {
		return "";
	}

	/**
	 * If the package is not found, the error is printed and the previous appVersion is returned,
	 * which is null before any successful call.
	 */
	public String getAppVersion() {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					"com.bravavik.mobile.client.activity", 0);
			appVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}

	public String getDefaultCode() {
		return "0";
	}

	/**
	 * Chains AppUtils helpers: package info, then its signature, then a numeric code returned as
	 * decimal text.
	 */
	public String getSignatureCode() {
		PackageInfo packageInfo = AppUtils.getPackageInfo("com.bravavik.mobile.client.activity", context);
		Signature signature = AppUtils.getSignature(packageInfo);
		long code = AppUtils.getSignatureCode(signature, context);
		return "" + code;
	}
	
	public String getDeviceId(){
		//需要具备读取手机状态的权限
		return getTelephonyManager().getDeviceId();
	}
	
	public String getSubscriberId() {
		//获取SIM卡imsi，需要具备读取手机状态的权限
		return getTelephonyManager().getSubscriberId();
	}
}
