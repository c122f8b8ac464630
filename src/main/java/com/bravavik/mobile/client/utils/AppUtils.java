/*
 * Helpers for installed packages, per-app network traffic, the channel code and package
 * signatures. Traffic accounting is a chain of calls: getPackageUid finds an app's uid,
 * getUidTrafficBytes sums that uid's received and sent bytes, and computeFlowIncrement turns the
 * running total into the change since its previous call. computeFlowIncrement keeps the last total
 * in private SharedPreferences between calls. The channel code is read from a file on external
 * storage. When that file is missing or empty, the code is seeded from a bundled asset, so later
 * calls find it in the file.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.TrafficStats;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AppUtils {
	/**
	 * Preferences file and key under which computeFlowIncrement keeps the traffic total from its
	 * previous call.
	 */
	private static final String FLOW_SP_NAME = "flowhistory";
	private static final String FLOW_SP_KEY = "flow";
	
	/**
	 * 检查应用是否已安装
	 * @param packageName 包名
	 * @param context 应用环境上下文
	 */
	public static boolean isAppInstalled(String packageName, Context context){
		boolean installed = false;
		
		// getPackageInfo throws NameNotFoundException for a package that is not installed;
		// catching it leaves installed false.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		
		}
		
		return installed;
	}
	
	/**
	 * 返回应用的启动activity
	 */
	public static String getLauncherActivity(String packageName, Context context){
		if (packageName == null || context == null) {
			return null;
		}
		
		PackageManager packageManager = context.getPackageManager();
		
		String launcherActivity = null;
		// Matches every activity that can appear in the launcher; the loop below then picks out
		// the requested package.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		final List pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
		
		// Sorting by display label decides which activity wins when the package has several
		// launcher entries: the loop stops at the first match, so the one whose label sorts first
		// is returned.
		Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(packageManager));
		
		if (pkgAppsList != null) {
			int count = pkgAppsList.size();
			for (int i = 0; i < count; i++) {
				ResolveInfo info = (ResolveInfo) pkgAppsList.get(i);
				String name = info.activityInfo.packageName;
				String activity = info.activityInfo.name;
				if (packageName.equals(name)) {
					launcherActivity = activity;
					break;
				}
			}
		}
		
		// Null when no launcher activity belongs to the package.
		return launcherActivity;
	}
	
	/**
	 * 返回应用的uid
	 */
	public static int getPackageUid(String packageName, Context context){
		// Null arguments and a package that is not found both give 0, which callers cannot tell
		// apart from a real uid of 0.
		if (packageName == null || context == null) {
			return 0;
		}
		
		int uid = 0;
		PackageManager packageManager = context.getPackageManager();
		// Walks the whole installed-package list instead of looking up one package, so the cost
		// grows with the number of installed apps.
		List<PackageInfo> infos = packageManager.getInstalledPackages(0);
		for (PackageInfo info : infos) {
			if (info != null && info.packageName.equals(packageName)) {
				uid = info.applicationInfo.uid;
				break;
			}
		}
		
		return uid;
	}
	
	/**
	 * 获取当前上网的总流量
	 * @param uid 应用的uid
	 * @return 单位:byte
	 */
	public static long getUidTrafficBytes(int uid){
		long traffic = 0;
		// Sum of the bytes received and sent by the uid, as counted by TrafficStats.
		traffic = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
		return traffic;
	}
	
	/**
	 * 获取两次上网的流量变化值，并记录最新的流量值进SharedPreferences
	 * @param newTrafficBytes 单位:Byte
	 * @return 如果新流量比旧流量还小，返回新流量；否则返回新旧流量的差值；出错时返回0
	 */
	public static long computeFlowIncrement(long newTrafficBytes, Context context){
		long increment = 0;
		try {
			SharedPreferences prefs = context.getSharedPreferences(FLOW_SP_NAME, Context.MODE_PRIVATE);
			
			// On the first call no value is stored yet and 0 is used, so the whole new total is
			// returned.
			long oldFlow = prefs.getLong(FLOW_SP_KEY, 0);
			
			SharedPreferences.Editor editor = prefs.edit();
			// The new total is saved before the difference is taken, so each call measures from
			// the value passed in the previous call.
			editor.putLong(FLOW_SP_KEY, newTrafficBytes);
			editor.commit();
			
			increment = newTrafficBytes - oldFlow;
			// When the total has gone down, the whole new value counts as the increment: stored
			// 5000 and new 8000 give 3000, while stored 8000 and new 2000 give 2000.
			increment = increment >= 0 ? increment : newTrafficBytes;
		} catch (Exception e) {
		}
		
		return increment;
	}
	
	/**
	 * 读取渠道码
	 */
	public static String readChannelCode(Context context){
		String channelCode = null;
		try {
			// Only the first line of channel.data is used; a missing or empty file leaves
			// channelCode null, which leads to the fallback below.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(Environment.getExternalStorageDirectory(), "channel.data"))));
			String lineString = reader.readLine();
			channelCode = lineString;
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(channelCode == null){
			// Default used when the bundled channel.txt cannot be read or is empty.
			channelCode = "1000";
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("channel.txt")));
				String lineString = reader.readLine();
				if(lineString != null){
					channelCode = lineString.toString();
				}
				else{
					channelCode = "1000";
				}
				
				// Writes the chosen code to external storage so the next call reads it from
				// channel.data instead of the asset; write errors are ignored and the code is
				// still returned.
				FileOutputStream outputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "channel.data"));
				PrintWriter pw = new PrintWriter(outputStream);
				pw.println(channelCode);
				pw.flush();
				pw.close();
			} catch (Exception e) {
			}
		}
		
		return channelCode;
	}
	
	/**
	 * 根据本地渠道码从配置中取对应的值
	 */
	public static String getEncodedChannelCode(Context context){
		String encodedChannelCode = "";
		if (context != null) {
			String channelCode = readChannelCode(context);
			if (channelCode != null) {
				// The channel code serves as a property key in ConfigUtil's configuration; a null
				// context gives an empty string instead.
				encodedChannelCode = ConfigUtil.getInstance().getProperty(channelCode);
			}
		}
		
		return encodedChannelCode;
	}
	
	/**
	 * 取应用的包信息（含签名），取不到时返回null
	 */
	public static PackageInfo getPackageInfo(String packageName, Context context){
		try {
			// GET_SIGNATURES fills the signatures array that getSignature reads.
			return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	/**
	 * 应用的第一个签名
	 */
	public static Signature getSignature(PackageInfo packageInfo){
		if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
			return null;
		}
		// Only the first signature is returned, even when the package has several.
		return packageInfo.signatures[0];
	}
	
	/**
	 * 签名的识别码，没有签名时返回0
	 */
	public static long getSignatureCode(Signature signature, Context context){
		// The int hashCode is widened to long, so the result stays within int range; a null
		// signature gives 0.
		return signature == null ? 0 : signature.hashCode();
	}
	
	/**
	 * 下单时段：中午12点前为"0"，之后为"1"
	 */
	public static String getTimeFlag(){
		// HOUR_OF_DAY runs from 0 to 23 in the default time zone, so 11:59 gives "0" and 12:00
		// gives "1".
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "0" : "1";
	}
}
