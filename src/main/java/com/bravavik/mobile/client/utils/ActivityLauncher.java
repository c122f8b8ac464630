/*
 * Static helpers that strip whitespace from text and start an Activity by class, either from an
 * Activity or, in a new task, from any Context.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityLauncher {
	/*
	 * Remove whitespaces
	 */
	public static String stripWhitespace(String originStr) {
		// A null input yields an empty string; the pattern removes every whitespace run, so "a
		// b\tc" becomes "abc".
		String str = "";
		if (originStr != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(originStr);
			str = m.replaceAll("");
		}
		return str;
	}
	
	public static void startActivity(Activity caller, Class<?> target){
		caller.startActivity(new Intent(caller, target));
	}
	public static void startActivityNewTask(Context caller, Class<?> target){
		Intent intent = new Intent(caller, target);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		caller.startActivity(intent);
	}
}
