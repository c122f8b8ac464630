/*
 * Persists login and share data that the web page hands to the native side. applyLogin writes the
 * raw login JSON and its single fields to app preferences, then builds a user object for native
 * screens and puts it in the client context's overall cache. applyShareData copies the non-empty
 * share fields of a JSON string onto a JSInterface, where the share popup later finds them.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

	// 程序偏好工具类
	private static PreferenceManager preferenceManager;
	
	//保存用户登录信息的偏好
	public static void applyLogin(Activity activity,String loginStr){
		
		// The static field is reassigned on every call from the activity passed in.
		preferenceManager = PreferenceManager.getInstance(activity);
		try {
			// The raw string is saved before parsing, so it is kept even when the JSON is invalid.
			// Each getString below throws on a missing key and skips the rest: without "email",
			// status and phone are stored, but user id, name, session and the cache entries are
			// not.
			preferenceManager.setLoginMsg(loginStr);
			JSONObject json = new JSONObject(loginStr);
			//登陆信息状态
			preferenceManager.setStatus(json.getString("status"));
			//手机号
			preferenceManager.setMobileNumber(json.getString("phoneNumber"));
			//邮箱
			preferenceManager.setEmail(json.getString("email"));
			//用户ID
			preferenceManager.setUserId(json.getString("userId"));
			//用户名
			preferenceManager.setUserName(json.getString("userName"));
			//网页会话
			preferenceManager.setSessionId(json.getString("sessionId"));
			//原生界面读取的登录用户
			UserLoginResponseBody user = new UserLoginResponseBody();
			user.setUserId(json.getString("userId"));
			user.setUserName(json.getString("userName"));
			user.setUserMobile(json.getString("phoneNumber"));
			user.setSessionKey(json.getString("sessionId"));
			ClientContext clientCache = ClientController.getController().getContext();
			clientCache.putOverallcache("currentUserIdentify", "currentUserOther", activity);
			clientCache.putOverallcache("currentUser", user, activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//把分享内容解析保存起来
	public static void applyShareData(JSInterface jsInf,String shareData){
		
		try {
			if(!TextUtils.isEmpty(shareData)){
				// imageUrl uses optString and may be absent, but the other three use getString, so
				// {"shareMsg":"hi"} sets the message, then the missing targetURL throws and the
				// title is never set. Empty values leave earlier values on the interface.
				JSONObject shareJson = new JSONObject(shareData);
				//分享内容图片链接
				if(!TextUtils.isEmpty(shareJson.optString("imageUrl"))){
					jsInf.setShareImage(shareJson.optString("imageUrl"));
				}
				//分享信息
				if(!TextUtils.isEmpty(shareJson.getString("shareMsg"))){
					jsInf.setShareMsg(shareJson.getString("shareMsg"));
				}
				//分享内容目标链接
				if(!TextUtils.isEmpty(shareJson.getString("targetURL"))){
					jsInf.setShareTargetURL(shareJson.getString("targetURL"));
				}
				//分享标题
				if(!TextUtils.isEmpty(shareJson.getString("shareTitle"))){
					jsInf.setShareTitle(shareJson.getString("shareTitle"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
