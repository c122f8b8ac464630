/* Stand-in for the closed push SDK in com.umeng.message (not on a public registry): only the members this app calls. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device token: made once (a random UUID without dashes) and kept in a local preference file. */
public class UmengRegistrar {
	static final String PREFS = "push_stand_in";
	private static final String KEY_TOKEN = "device_token";

	private UmengRegistrar() {
	}

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null || token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
