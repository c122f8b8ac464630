/*
 * Finds the user's phone number by reading the SIM's IMSI and asking UserService on the server,
 * caching the number and IMSI in the "mobile" preferences. It also reads mobile network extra info
 * such as the APN name. The TelephonyManager obtained in the constructor is shared by every IMSI
 * and IMEI read.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *
 *均为需要权限的方法
 */
public class MobileNumUtils {

	private TelephonyManager tm;
	private Context context;
	public final static String SMS_URI_INBOX = "content://sms/inbox";
	public final static String SMS_URI_SEND = "content://sms/sent";
	public final static String SMS_URI_DRAFT = "content://sms/draft";
	public final static String SMS_URI_ALL = "content://sms/";

	public MobileNumUtils(Context context) {
		this.context = context;
		// The TelephonyManager is looked up once here, so every later telephony read uses this
		// instance.
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取当前用户的手机号
	 * 
	 * @return
	 */
	public String getUserMobileNum() {
		String mobileNum = null;
		try {
			if (context != null) {
				SharedPreferences pref = context.getSharedPreferences(
						"mobile", 0);
				// The cached number and IMSI are read first. The current IMSI is read second so
				// that a SIM change can be detected.
				mobileNum = pref.getString("mobileNo", null);
				String lastImsi = pref.getString("imsi", null);
				String currentImsi = getMobileIMSI();
				if (pref != null) {
					if (mobileNum != null && lastImsi != null) {
						if (currentImsi != null) {
							// The cached number is trusted only while the SIM's IMSI matches the
							// one saved with it.
							if (currentImsi.equals(lastImsi)) {
								return mobileNum;
							} else {
								// After a SIM change, the server is queried and both the new
								// number and the new IMSI replace the cache, even when the lookup
								// returns null.
								String phoneNum = getMobileNumByIMSI(currentImsi);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("mobileNo", phoneNum);
								editor.putString("imsi", currentImsi);
								editor.commit();
								return phoneNum;
							}
						}
					}else if(currentImsi!=null){
						mobileNum = getMobileNumByIMSI(currentImsi);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("mobileNo", mobileNum);
						editor.putString("imsi", currentImsi);
						editor.commit();
						return mobileNum;
					}
				}
			}
			// Reached when context is null, or when a full cache exists but the current IMSI is
			// unreadable. Exceptions also give null.
			mobileNum = null;
		} catch (Exception e) {
			mobileNum = null;
		}
		return mobileNum;
	}

	/*
	 * 用IMSI查询手机号
	 */
	private String getMobileNumByIMSI(String imsi) {
		// An empty or null IMSI, or a missing context, skips the server call.
		if (imsi != null && !"".equals(imsi) && context != null) {
			String imei = tm.getDeviceId();
			WifiManager wifimanager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifimanager.getConnectionInfo();
			String mac_addr = wifiinfo.getMacAddress();
			String os_type_vs = android.os.Build.VERSION.RELEASE;
			String os_name = "android" + os_type_vs;
			String os_para = android.os.Build.MODEL;
			// Spaces in the model name become %20, for example "Model X 1" becomes
			// "Model%20X%201".
			if (os_para != null)
				os_para = os_para.replace(" ", "%20");
			UserService userService = new UserService();

			// The server call is synchronous, and network errors go to an empty callback, so only
			// the returned value signals the result.
			return userService.queryMobileNumByImsi(imsi, imei, mac_addr,
					os_name, os_para, context,
					new APIService.NetExceptionCallBack() {

						@Override
						public void netExceptionCallback(int flag) {

						}
					});
		} else {
			return null;
		}
	}

	/**
	 * 获取IMSI
	 * 
	 * @return
	 */
	public String getMobileIMSI() {
		String imsi = null;
		imsi = tm.getSubscriberId();
		return imsi;
	}

	/**
	 * 直接从API中取出phoneNum(如果手机中没有储存sim卡信息，则为空)
	 * 
	 * @return
	 */
	private String getMobileNumFromAPI() {
		String phoneNum = null;
		phoneNum = tm.getLine1Number();
		return phoneNum;
	}

	/**
	 * 从WAP网取出Phone number
	 * 
	 * @return
	 */
	private String getMobileNumFromWap() {
		String mobileNum = null;
		try {
			String url = "http://wap.yn.ct10000.com/WapHall/login.jsp";

			HttpPost httpRequest = new HttpPost(url);
			httpRequest.addHeader("Content-Type",
					"application/vnd.wap.xhtml+xml;charset=utf-8");
			HttpResponse response = null;
			response = new DefaultHttpClient().execute(httpRequest);
			HttpEntity tmpentity = null;
			tmpentity = response.getEntity();
			InputStream content = tmpentity.getContent();
			String result = IOUtils.convertStreamToString(content);
			// Takes the 11 characters starting 17 characters after the last "phoneNo" in the page.
			// Any exception, from the request or from the substring, leaves null.
			mobileNum = result.substring(
					result.lastIndexOf("phoneNo") + 17, result
							.lastIndexOf("phoneNo") + 28);
		} catch (Exception e) {
			
		}
		return mobileNum;

	}

	/**
	 * 获取移动网络的附加信息（如APN名称）
	 * 
	 * @return
	 */
	public String getMobileNetType() {
		String netType = null;
		if (context != null) {
			ConnectivityManager connectionManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Network type 0 is ConnectivityManager.TYPE_MOBILE. A device with no such network
			// gives null info and so a null result.
			NetworkInfo info = connectionManager.getNetworkInfo(0);
			if (info != null) {
				netType = info.getExtraInfo();
			}
		}
		return netType;
	}

	/**
	 * 根据IMSI ,IMEI等返回mobileNo 使用WebService服务
	 * 
	 * @param activity
	 *            当前Activity
	 * @return mobileNo
	 */
	public String getMobilePhoneNum(
			Context activity) {
		// Unlike getMobileNumByIMSI, this method does no null or empty checks and sends whatever
		// IMSI is read. It also reads Wi-Fi info through the activity argument rather than the
		// stored context.
		String iMSI = getMobileIMSI();
		String iMEI = tm.getDeviceId();
		WifiManager wifimanager = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifimanager.getConnectionInfo();
		String macAddress = wifiinfo.getMacAddress();
		String osName = "android" + android.os.Build.VERSION.RELEASE;
		String osPara = android.os.Build.MODEL;
		if (osPara != null)
			osPara = osPara.replace(" ", "%20");
		UserService userService = new UserService();
		String mobileNo = userService.queryMobileNumByImsi(iMSI, iMEI,
				macAddress, osName, osPara, activity,
				new APIService.NetExceptionCallBack() {

					@Override
					public void netExceptionCallback(int flag) {

					}
				});

		return mobileNo;
	}
}
