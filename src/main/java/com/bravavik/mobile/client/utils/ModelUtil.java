package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.bravavik.mobile.client.activity.CaptureActivity;
import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.bean.UserMessage;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页桥接用到的设备信息与相机、扫码、分享等功能
 */
public class ModelUtil {
	/**
	 * Path of the last photo requested by appCameraModel, read back once the camera returns. It is
	 * static, so it is lost if the process restarts.
	 */
	private static String picPath;
	/**
	 * Null until setLocation is called, and sent as null in getUserData until then.
	 */
	private static String city;

	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, including a denied permission, gives an empty string.
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Only exceptions become an empty string. A null address from the system is passed
			// through, unlike the IMEI and IMSI.
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static boolean isNetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Requires a connected network, not one that is only connecting. No active network gives
		// false.
		return info != null && info.isConnected();
	}

	public static String getPicPath() {
		return picPath;
	}

	public static void setLocation(String location) {
		city = location;
	}

	/** 返回给网页的用户与设备信息(JSON) */
	public static String getUserData(Context context) {
		PreferenceManager pref = PreferenceManager.getInstance(context);
		UserMessage msg = new UserMessage();
		msg.setStatusCode("0");
		msg.setUsername(pref.getUserName());
		msg.setPhoneNumber(pref.getMobileNumber());
		msg.setCity(city);
		msg.setDeviceToken(pref.getDeviceToken());
		msg.setPhoneModel(getPhoneModel());
		msg.setPhoneBrand(Build.BRAND);
		msg.setImei(getIMEI(context));
		msg.setImsi(getIMSI(context));
		msg.setOSVersion(getOSVersion());
		msg.setAppVersion(AppPathUtil.getVersionName(context));
		List<UserMessage> list = new ArrayList<UserMessage>();
		// The page expects a one-element JSON array, not a bare object.
		list.add(msg);
		return JsonUtil.toJson(list);
	}

	/** 打开二维码扫描，结果由扫描页写入 qrCode 后交回网页 */
	public static void appRQCode(Activity activity) {
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}

	/** 拍照，结果在 onActivityResult 的 requestCode 1 中上传 */
	public static void appCameraModel(Activity activity) {
		File photo = FileUtil.getPhotoFile();
		// picPath is set before the camera starts, so the result handler can find the file the
		// camera writes to.
		picPath = photo.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.toUri(photo));
		activity.startActivityForResult(intent, 1);
	}

	/** 录像，结果在 onActivityResult 的 requestCode 2 中上传 */
	public static void appVideoModel(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// No output location is given, so the video's location comes back in the result intent.
		activity.startActivityForResult(intent, 2);
	}

	public static boolean checkGPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** 把网页给出的分享内容(标题、信息、目标链接、图片)交给分享服务 */
	public static void UMShare(Context context, JSInterface jsInterface, UMSocialService controller) {
		// The title gets a trailing space only when present. For example, title "Sale", msg
		// "Today" and url "u" give "Sale Today u".
		String title = jsInterface.getShareTitle() == null ? "" : jsInterface.getShareTitle() + " ";
		String msg = jsInterface.getShareMsg() == null ? "" : jsInterface.getShareMsg();
		String url = jsInterface.getShareURL();
		controller.setShareContent(url == null ? title + msg : title + msg + " " + url);
		if (jsInterface.getShareImage() != null) {
			controller.setShareMedia(new UMImage(context, jsInterface.getShareImage()));
		}
		if (url != null) {
			// The shared link is stored in preferences, replacing the previous one.
			PreferenceManager.getInstance(context).setUrl(url);
		}
	}

	public static void copy(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("url", text));
	}

	/** 外部存储上应用的保存目录 */
	public static String getSaveFilePath(Context context) {
		// The same cdma root as FileUtil and FlashGetUtil. context is not used.
		return Environment.getExternalStorageDirectory() + File.separator + "cdma";
	}
}
