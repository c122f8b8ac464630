/*
 * Shows text through one shared Toast created with the first Context passed in; later calls reuse
 * it by changing its text and duration.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	static Toast toast = null;

	public static void showToastWithDuration(Context context, String text,
			int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public static void showToast(Context context, String text) {
		showToastWithDuration(context, text, 2000);
	}

	public static void showDefaultToast(Context context) {
		showToastWithDuration(context, "Toast提示", 2000);
	}
}
