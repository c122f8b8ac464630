/*
 * Supports the external payment app named by PAY_PACKAGE. It checks whether the app is installed,
 * copies the bundled APK from assets into the cache directory and opens the system installer, and
 * builds a signed launch Intent. Installing runs copyApkFromAssets, then installApk, then
 * chmodFile. The signature joins the request fields with a timestamp, hashes them with MD5 to
 * lowercase hex, and Base64-encodes that hex.
 */
package com.bravavik.mobile.client.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PayHelper {
	
	/**支付控件*/
	public static final String PAY_PACKAGE = "com.bestpay.lmn.pay";
	
	public static final String APK_NAME = "PublicPay3rdParty_V1.0.1_130814_1_A_common.apk"; 
	
	/**
	 * isPayAppInstalled:(检查支付控件是否已安装). <br/> 
	 *
	 * @param packageName
	 * @param context
	 * @return
	 */
	public static boolean isPayAppInstalled(String packageName, Context context) {
		return AppUtils.isAppInstalled(packageName, context);
	}

	/**
	 * Copies the APK in 1024-byte chunks; an IOException is printed and skips the install.
	 */
	public static void copyApkFromAssets(Context context) {
		// 获取应用缓存的路径
		File cacheDirFile = context.getCacheDir();
		//apk存放到缓存目录中
		String apkFilePath = cacheDirFile.getAbsolutePath() + "/" + APK_NAME;
		AssetManager assetManager = context.getAssets();
		InputStream input = null;
		try {
			//打开apk资产文档
			input = assetManager.open(APK_NAME);
			//创建apk安装文件
			File apkFile = new File(apkFilePath);
			// createNewFile returns false when the file already exists; the FileOutputStream then
			// overwrites the file from its start.
			apkFile.createNewFile();
			//实例化文件流写对象
			FileOutputStream output = new FileOutputStream(apkFile);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = input.read(buff)) > 0) {
				output.write(buff, 0, len);
			}
			output.close();
			input.close();
			installApk(apkFile, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * installApk:(安装apk程序). <br/> 
	 *
	 * @param file
	 * @param context
	 */
	public static void installApk(File file, Context context) {
		// Mode 644 gives every user read access to the file in the app-private cache directory,
		// and the installer opens that file through a file Uri.
		chmodFile("644",file.getPath());
		 Intent i = new Intent(Intent.ACTION_VIEW);
		 // NEW_TASK lets a non-Activity Context start the installer.
		 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 i.setDataAndType(Uri.fromFile(file),
			 "application/vnd.android.package-archive");
		 context.startActivity(i);
	}
	
	private static void chmodFile(String permission, String path) {
		  try {
		   String command = "chmod " + permission + " " + path;
		   Runtime runtime = Runtime.getRuntime();
		   runtime.exec(command);
		   } catch (IOException e) {
		   	 e.printStackTrace();
		  } 
	}

	/*
	 * Md5 encode
	 */
	private static String md5Hex(String inStr) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(inStr.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}
		byte[] md5Code = md5.digest();
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Code.length; i++) {
			// Pads single-digit bytes with a leading zero so every byte yields two characters, for
			// example 0x0a gives "0a", for a 32-character result.
			if (Integer.toHexString(0xFF & md5Code[i]).length() == 1) {
				hexValue.append("0").append(Integer.toHexString(0xFF & md5Code[i]));
			} else {
				hexValue.append(Integer.toHexString(0xFF & md5Code[i]));
			}
		}
		return hexValue.toString();
	}

	/*
	 * Base64 Encode
	 */
	private static String base64Encode(String str) {
		String enStr = "";
		if (str != null) {
			try {
				// Base64.DEFAULT ends its output with a newline, so sign_code carries a trailing
				// newline.
				enStr = Base64.encodeToString(str.getBytes("utf-8"),
						Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return enStr;
	}
	
	/*
	 * Build intent for pay app
	 */
	public static Intent buildPayIntent(String sourceOrg, String cityCode, String mobileNum,
			String callBackUrl) {
		Intent payIntent = new Intent();

		ComponentName payComponentName = new ComponentName(PAY_PACKAGE,
				"com.bestpay.lmn.pay.MainActivity");
		payIntent.setComponent(payComponentName);

		payIntent.putExtra("source_org", sourceOrg);
		payIntent.putExtra("city_code", cityCode);
		payIntent.putExtra("mobile_num", mobileNum);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMdd HH:mm:ss");
		// The timestamp uses the device clock and default time zone, and the same string feeds
		// both the extra and the signature, so the two match.
		String timestamp = simpleDateFormat.format(new Date());
		payIntent.putExtra("timestamp", timestamp);

		// The fields are joined with no separator; a null argument contributes the text "null".
		String toEncodeStr = sourceOrg + cityCode + mobileNum + timestamp;
		String md5Str = md5Hex(toEncodeStr);
		String signCode = base64Encode(md5Str);
		payIntent.putExtra("sign_code", signCode);
		payIntent.putExtra("callback_url", callBackUrl);
		return payIntent;
	}

}
