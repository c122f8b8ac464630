/*
 * Process-wide singleton that reads and writes user and session settings in the private
 * SharedPreferences file "imconfig". It also keeps a few objects in memory only (extras, a push
 * agent, a WebView), which are lost when the process ends. Each setter writes through the one
 * shared editor and calls commit, which writes synchronously, so the value is on disk when the
 * setter returns. Getters return a fixed default when a key is absent, mostly null.
 */
package com.bravavik.mobile.client.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.umeng.message.PushAgent;

import java.util.Map;

public class PreferenceManager {
	private static PreferenceManager instance = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Map dataMap;

	/**
	 * Built from the Context given to the first getInstance call; later calls reuse that instance
	 * and ignore their Context argument.
	 */
	private PreferenceManager(Context context) {
		prefs = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PreferenceManager getInstance(
			Context context) {
		if (instance == null) {
			instance = new PreferenceManager(context);
		}
		return instance;
	}
	public void setPhoneNumber(String phoneNumber) {
		editor.putString("phoneNumber", phoneNumber);
		editor.commit();
	}

	/**
	 * phoneNumber and mobileNumber are separate keys, so writing one leaves the other unchanged.
	 */
	public String getPhoneNumber() {
		return prefs.getString("phoneNumber", null);
	}
	/**
	 * Stores the string with itself as the key, so getValue(url) returns url once it is saved and
	 * null before.
	 */
	public void saveValue(String url) {
		editor.putString(url, url);
		editor.commit();
	}

	public String getValue(String key) {
		return prefs.getString(key, null);
	}
	
	public void setAdSize(int adSize) {
		editor.putInt("adSize", adSize);
		editor.commit();
	}

	/**
	 * Returns 0 when no ad size has been saved.
	 */
	public int getAdSize() {
		return prefs.getInt("adSize", 0);
	}
	/**
	 * Kept in memory only and not written to preferences.
	 */
	private Object[] extras;
	public void setExtras(Object[] object) {
		this.extras = object;
	}

	public Object[] getExtras() {
		return extras;
	}
	public void setLoginMsg(String jsonObject) {
		editor.putString("loginMsg", jsonObject);
		editor.commit();
	}

	public String getLoginMsg() {
		return prefs.getString("loginMsg", null);
	}
	 
	public void setStatus(String status) {
		editor.putString("status", status);
		editor.commit();
	}

	/**
	 * Defaults to "1" when no status has been saved.
	 */
	public String getStatus() {
		return prefs.getString("status", "1");
	}
	public void setBaseUrl(String URL) {
		editor.putString("URL", URL);
		editor.commit();
	}

	public String getBaseUrl() {
		return prefs.getString("URL", null);
	}
	
	public void setUserId(String userId) {
		editor.putString("userId", userId);
		editor.commit();
	}

	public String getUserId() {
		return prefs.getString("userId", null);
	}

	public void setSessionId(String sessionId) {
		editor.putString("sessionId", sessionId);
		editor.commit();
	}

	public String getSessionId() {
		return prefs.getString("sessionId", null);
	}

	public void setUserName(String UserName) {
		editor.putString("userName", UserName);
		editor.commit();
	}

	public String getUserName() {
		return prefs.getString("userName", null);
	}

	public void setEmail(String Email) {
		editor.putString("email", Email);
		editor.commit();
	}

	public String getEmail() {
		return prefs.getString("email", null);
	}

	public void setMobileNumber(String mobileNumber) {
		editor.putString("mobileNumber", mobileNumber);
		editor.commit();
	}

	public String getMobileNumber() {
		return prefs.getString("mobileNumber", null);
	}

	
	

	public void setUrl(String saveUrl) {
		editor.putString("url", saveUrl);
		editor.commit();
	}

	public String getUrl() {
		// Defaults to the empty string rather than null, unlike the other URL getters.
		return prefs.getString("url", "");
	}
	
	public void setPushUrl(String pushUrl) {
		editor.putString("pushUrl", pushUrl);
		editor.commit();
	}

	public String getPushUrl() {
		return prefs.getString("pushUrl", null);
	}

	public void setReloadUrl(String reloadUrl) {
		editor.putString("reloadUrl", reloadUrl);
		editor.commit();
	}

	public String getReloadUrl() {
		return prefs.getString("reloadUrl", null);
	}

	public void setQrCode(String qrCode) {
		editor.putString("qrCode", qrCode);
		editor.commit();
	}

	public String getQrCode() {
		return prefs.getString("qrCode", null);
	}

	public void setSwitch(boolean isShowPrice) {
		editor.putBoolean("isSwitch", isShowPrice);
		editor.commit();
	}

	/**
	 * Defaults to true when never set; the key is "isSwitch" whatever the parameter is called.
	 */
	public boolean isSwitch() {
		return prefs.getBoolean("isSwitch", true);
	}

	/**
	 * In memory only, like extras and webView, so callers must set it again after a process
	 * restart.
	 */
	private PushAgent pushAgent;

	public void setPushAgent(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	public PushAgent getPushAgent() {
		return pushAgent;
	}

	/**
	 * getDeviceToken reads the same key spelling, which both methods must share for a read to find
	 * the value.
	 */
	public void setDeviceToken(String deviceToken) {
		editor.putString("deciceToken", deviceToken);
		editor.commit();
	}

	public String getDeviceToken() {
		return prefs.getString("deciceToken", null);
	}

	/**
	 * Shared WebView reference, not persisted.
	 */
	private WebView webView;

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public WebView getWebView() {
		return webView;
	}
}
