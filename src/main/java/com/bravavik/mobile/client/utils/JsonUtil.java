/*
 * Builds a JSON object string from a UserMessage list, but the output holds just one element: the
 * first one whose fields all serialize without a JSONException.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.bean.UserMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static String toJson(List<UserMessage> list) {
		JSONObject object = new JSONObject();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			UserMessage userMessage = list.get(i);
			try {
				object.put("statusCode", userMessage.getStatusCode());
				object.put("username", userMessage.getUsername());
				object.put("phoneNumber", userMessage.getPhoneNumber());
				object.put("city", userMessage.getCity());
				// Coordinates are written only when latitude and longitude are both nonzero, so a
				// position of exactly 0 on either axis is left out.
				if (userMessage.getLat() != 0d && userMessage.getLng() != 0d) {

					object.put("lat", userMessage.getLat());
					object.put("lng", userMessage.getLng());
				}
				object.put("deviceToken",userMessage.getDeviceToken());
				object.put("phoneModel", userMessage.getPhoneModel());
				object.put("phoneBrand", userMessage.getPhoneBrand());
				object.put("imei", userMessage.getImei());
				object.put("imsi", userMessage.getImsi());
				object.put("OSVersion", userMessage.getOSVersion());
				object.put("appVersion",userMessage.getAppVersion());
				object.put("address",userMessage.getAddress());
				object.put("picPath", userMessage.getPicPath());
				object.put("videoPath", userMessage.getVideoPath());
				object.put("qrCode", userMessage.getQrCode());

			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			// Returning inside the loop means later elements are never read; an empty list, or one
			// where every element fails, gives null.
			return object.toString();

		}

		return null;
	}

}
