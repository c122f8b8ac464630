/*
 * Works out the device's mobile number from its IMSI and caches it with that IMSI in the private
 * preferences file mobile. getMobileNo compares the stored IMSI with the current one from
 * TelephonyManager. It calls resolveMobileNo, which sends device details to UserServiceImpl, only
 * when nothing is cached or the IMSI has changed. queryMobileNo sends the same request without the
 * cache or checks, and all methods share the context and TelephonyManager set by the constructor.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bravavik.mobile.client.user.api.UserServiceImpl;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhoneInfo {

	public static final String SMS_URI = "content://sms/";

	public static final String SMS_INBOX_URI = "content://sms/inbox";

	public static final String SMS_SENT_URI = "content://sms/sent";

	public static final String SMS_DRAFT_URI = "content://sms/draft";

	private Context context;
	private TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		super();
		this.context = context;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Returns the cached number when the stored IMSI equals the current one. When either key is
	 * missing or the IMSI differs (for example, stored A and current B), it resolves again and
	 * stores the new number with B. A null current IMSI or any exception gives null.
	 */
	public String getMobileNo() {
		String mobileNo = null;
		try {
			if (null != context) {
				SharedPreferences prefs = context.getSharedPreferences(
						"mobile", Context.MODE_PRIVATE);
				mobileNo = prefs.getString("mobileNo", null);
				String imsi = prefs.getString("imsi", null);
				String curImsi = getImsi();
				if (null != prefs) {
					if (mobileNo == null || imsi == null) {
						if (null != curImsi) {
							mobileNo = resolveMobileNo(curImsi);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("mobileNo", mobileNo);
							editor.putString("imsi", curImsi);
							editor.commit();
							return mobileNo;
						}
					} else {
						if (null != curImsi) {
							if (curImsi.equals(imsi)) {
								return mobileNo;
							}
							String newMobileNo = resolveMobileNo(curImsi);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("mobileNo", newMobileNo);
							editor.putString("imsi", curImsi);
							editor.commit();
							return newMobileNo;
						} 
					}
				}
			}
			mobileNo = null;
		} catch (Exception e) {
			mobileNo = null;
		}

		return mobileNo;
	}

	/**
	 * Returns null for a null or empty IMSI or a null context. Otherwise it sends the device ID,
	 * the Wi-Fi MAC, android plus the OS release, and the model with spaces as %20, so AB 12
	 * becomes AB%2012.
	 */
	private String resolveMobileNo(String imsi) {
		String mobileNo = null;
		if ((null != imsi) && (!"".equals(imsi))) {
			if (null != context) {
				String deviceCode = telephonyManager.getDeviceId();
				String macAddress = ((WifiManager) context
						.getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo().getMacAddress();

				String osName = "android" + android.os.Build.VERSION.RELEASE;

				String modelName = android.os.Build.MODEL;
				if (modelName != null) {
					modelName = modelName.replace(" ", "%20");
				}
				UserServiceImpl userServiceImpl = new UserServiceImpl();
				mobileNo = userServiceImpl.queryMobileNumByImsi(imsi,
						deviceCode, macAddress, osName, modelName, context,new PhoneInfoCallback(this));
			}
		}
		return mobileNo;
	}

	/**
	 * May be null when the subscriber ID is unavailable, which getMobileNo treats as no result.
	 */
	public String getImsi() {
		return telephonyManager.getSubscriberId();
	}

	private String getLine1Number() {
		return telephonyManager.getLine1Number();
	}

	@SuppressWarnings("unused")
	private String queryPhoneNoFromWeb() {
		String phoneNo = null;
		String php_url = "http://wap.yn.ct10000.com/WapHall/login.jsp";
		try {
			HttpPost httppost = new HttpPost(php_url);
			httppost.addHeader("Content-Type",
					"application/vnd.wap.xhtml+xml;charset=utf-8");
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			String respStr = IOUtils.convertStreamToString(entity.getContent());
			phoneNo = respStr.substring(
					respStr.lastIndexOf("phoneNo") + 17,
					respStr.lastIndexOf("phoneNo") + 28);
		} catch (Exception e) {
		}
		return phoneNo;
	}

	/**
	 * Network type 0 is ConnectivityManager.TYPE_MOBILE, so this returns the mobile network's
	 * extra info, or null.
	 */
	public String getNetworkExtraInfo() {
		String info = null;
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(0);
			if (null != netInfo) {
				info = netInfo.getExtraInfo();
			}
		}
		return info;
	}

	/**
	 * Unlike resolveMobileNo, this does not check the IMSI, uses the given context for the Wi-Fi
	 * service, and passes a PhoneInfoFallbackCallback.
	 */
	public String queryMobileNo(Context context) {
		String imsi = getImsi();
		String deviceCode = telephonyManager.getDeviceId();
		String macAddress = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getMacAddress();

		String osName = "android" + android.os.Build.VERSION.RELEASE;

		String modelName = android.os.Build.MODEL;
		if (modelName != null) {
			modelName = modelName.replace(" ", "%20");
		}
		UserServiceImpl userServiceImpl = new UserServiceImpl();
		return userServiceImpl.queryMobileNumByImsi(imsi,
				deviceCode, macAddress, osName, modelName, context,
				new PhoneInfoFallbackCallback(this));
	}

}
