/*
 * Gathers device and app details for a user log. Each getter reads its value on demand from
 * TelephonyManager, WifiManager, Build constants, the package manager or AppUtils. Several also
 * store the value in the matching field before returning it. The resolution, user level and spare
 * network type getters return fixed text.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class UserLogUtil {

	//应用版本
	private String appVersion;

	//总共上传下载字节
	private String byteSize;
	
	//分辨率
	private String resolution;
	
	//imei
	private String imei;
	//imsi
	private String imsi;
	//手机型号
	private String model;

	//手机号
	private String mobileNum;

	// 网络类型
	private String netModel;
	// 备用
	private String netType;

	// 操作系统名称
	private String oSName;

	// 用户的等级
	private String userFlag;

	// mac地址
	private String macAddress;
	
	/**
	 * Fetched once in the constructor. getNetModel, getImei and getImsi read from it, while
	 * getMobileNum fetches it again.
	 */
	private TelephonyManager tm; 
	
	private Context context;
	
	public UserLogUtil(Context context){
		this.context=context;
		tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	

	//手机类型
	public String getModel() {
		model= Build.MODEL;
		return model;
	}

    //手机号
	public String getMobileNum() {
		tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		mobileNum=tm.getLine1Number();
		return mobileNum;
	}

    //操作系统
	public String getOSName() {
		return "android"+Build.VERSION.RELEASE;
	}

    //网络类型
	public String getNetModel() {
		// Stores the numeric network type constant as decimal text, not as a name.
		netModel=String.valueOf(tm.getNetworkType());
		return this.netModel;
	}
    //分辨率
	public String getResolution() {
		return "";
	}
    //mac地址
	public String getMacAddress() {
		WifiManager wifi =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo=wifi.getConnectionInfo();
		// Reads the MAC address of the current Wi-Fi connection info.
		macAddress=wifiInfo.getMacAddress();
		return macAddress;
	}

    //用户等级
	public  String getUserFlag(){
		return "";
	}

    //应用版本
    public String getAppVersion(){
    	try {
			// Reads versionName of a fixed package name, not the context's own. If that package is
			// absent, the trace is printed and the previously stored value is returned, which is
			// null on the first call.
			appVersion=context.getPackageManager().getPackageInfo("com.bravavik.mobile.client.activity", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return appVersion;
    }
    
    //备用
    public String getNetType(){
    	return "0";
    }
 
    //总流量
    public String getByteSize(){
    	// Looks up the uid of the fixed package and reads its traffic byte count. It then passes
    	// that count through AppUtils.computeFlowIncrement with the context and returns the
    	// resulting long as decimal text.
    	int uid = AppUtils.getPackageUid("com.bravavik.mobile.client.activity", context);
    	long byteSize = AppUtils.getUidTrafficBytes(uid);
    	long totalBytes = AppUtils.computeFlowIncrement(byteSize, context);
    	return totalBytes+"";
    }
    
    public String getImei(){
    	return tm.getDeviceId();
    }
    
    public String getImsi(){
    	return tm.getSubscriberId();
    }
}
