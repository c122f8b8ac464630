/*
 * Completes an API request's parameter list in place and returns it. It optionally adds a session
 * key, then the app key, version and format. It adds cached log JSON when present, then a
 * millisecond timestamp. Finally it appends a signature computed over all of those pairs and sorts
 * the list. The two entry points differ only in where the version comes from, and in
 * signWithAppVersion also adding sign_type=rsa.
 */
package com.bravavik.mobile.client.sign;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.AppCacheStore;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.utils.ConfigUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RequestSigner {

	/**
	 * 参数签名，使用指定的版本号
	 */
	public static List<NameValuePair> signWithAppVersion(List<NameValuePair> params, String appVersion)
			throws UnsupportedEncodingException {
		// A null or empty list returns null without adding anything, so callers must handle a null
		// result.
		if ((params == null) || (params.size() <= 0))
			return null;

		ServiceController serviceController = ServiceController.getInstance();
		AppCacheStore cache = serviceController.getCache();
		UserLoginResponseBody lgoinBody = (UserLoginResponseBody) cache.getUser("currentUser");
		String reqParames = (String) cache.getUser("userLogJson");
		// sessionkey is added only when a user is cached, the request is not method=user.login,
		// and the cached user id is not "8067".
		if ((lgoinBody != null) && (!hasLoginMethod(params)) && !"8067".equals(lgoinBody.getUserId())) {
			NameValuePair sessionNVP = new NameValuePair("sessionkey", lgoinBody.getSessionKey());
			params.add(sessionNVP);

		}
		String appKey = ConfigUtil.getInstance().getProperty("appkey");
		String format = ConfigUtil.getInstance().getProperty("format");

		params.add(new NameValuePair("appkey", appKey));

		params.add(new NameValuePair("v", appVersion));
		params.add(new NameValuePair("format", format));

        params.add(new NameValuePair("sign_type", "rsa"));

        if(reqParames != null){
            // The cached JSON is URL-encoded as UTF-8 before signing, so the signature covers the
            // encoded form.
            params.add(new NameValuePair("reqParames", URLEncoder.encode(reqParames, "UTF-8")));
        }


		params.add(new NameValuePair("timestamp", new Date().getTime() + ""));

		// The signature is computed before sig is added and before sorting, so sig never covers
		// itself.
		String sig = NameValuePair.buildSignedString(params);
		params.add(new NameValuePair("sig", sig));

		// The sort follows NameValuePair's natural ordering, and the caller's list is reordered as
		// well as returned.
		Collections.sort(params);
		return params;
	}

	/**
	 * 参数签名
	 */
	public static List<NameValuePair> signParams(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		if ((params == null) || (params.size() <= 0))
			return null;

		ServiceController serviceController = ServiceController.getInstance();
		AppCacheStore cache = serviceController.getCache();
		UserLoginResponseBody lgoinBody = (UserLoginResponseBody) cache.getUser("currentUser");
		String reqParames = (String) cache.getUser("userLogJson");
		if ((lgoinBody != null) && (!hasLoginMethod(params)) && !"8067".equals(lgoinBody.getUserId())) {
			NameValuePair sessionNVP = new NameValuePair("sessionkey", lgoinBody.getSessionKey());
			params.add(sessionNVP);

		}
		String appKey = ConfigUtil.getInstance().getProperty("appkey");
		// Here the version comes from config rather than from the caller.
		String appVersion = ConfigUtil.getInstance().getProperty("v");
		String format = ConfigUtil.getInstance().getProperty("format");

		params.add(new NameValuePair("appkey", appKey));

		params.add(new NameValuePair("v", appVersion));
		params.add(new NameValuePair("format", format));

        if(reqParames != null){
            params.add(new NameValuePair("reqParames", URLEncoder.encode(reqParames, "UTF-8")));
        }


		params.add(new NameValuePair("timestamp", new Date().getTime() + ""));

		String sig = NameValuePair.buildSignedString(params);
		params.add(new NameValuePair("sig", sig));

		Collections.sort(params);
		return params;
	}

	/**
	 * Compares each pair with a method=user.login pair through NameValuePair.equals and stops at
	 * the first match.
	 */
	private static boolean hasLoginMethod(List<NameValuePair> params) {
		boolean hasLogin = false;

		NameValuePair nvp = new NameValuePair("method", "user.login");
		for (int i = 0; i < params.size(); i++) {
			if (nvp.equals(params.get(i))) {
				hasLogin = true;
				break;
			}

		}

		return hasLogin;
	}

}
