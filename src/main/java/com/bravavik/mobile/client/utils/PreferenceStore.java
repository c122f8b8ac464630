/*
 * Wraps a private SharedPreferences file opened by name from either an Activity or a Context,
 * storing strings and reading them back with an empty-string default. Each write method opens its
 * own editor and commits synchronously before returning.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PreferenceStore {
	private SharedPreferences prefs;
	private final String defaultValue = "";
	private Activity activity;
	private Context context;

	public PreferenceStore(String preferencesName, Activity activity) {
		super();
		this.activity = activity;

		prefs = this.activity.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);

	}

	public PreferenceStore(String preferencesName, Context context) {
		super();

		this.context = context;
		prefs = this.context.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);

	}

	public String getString(String key) {
		return prefs.getString(key, defaultValue);
	}

	public Map<String, ?> getAll() {
		final Map<String, ?> values = prefs.getAll();
		return values;
	}

	/**
	 * Copies the current key set into an array whose order follows the map's iteration order,
	 * which is not fixed.
	 */
	public String[] getKeys() {
		final Set<String> keys = getAll().keySet();
		final String[] returned = new String[keys.size()];

		keys.toArray(returned);

		return returned;
	}

	public String[] getKeysStub() {

		getAll();

		return null;
	}

	public void putString(String key, String newValue) {
		final SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, newValue);

		editor.commit();
	}

	/**
	 * Pairs keys and values by index, so values needs at least as many entries as keys. All pairs
	 * are written in one commit, and a repeated key keeps its last value.
	 */
	public void putAll(final String[] keys, final String[] values) {

		final SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			String value = values[i];
			editor.putString(key, value);
		}

		editor.commit();
	}

	public void remove(String key) {
		final SharedPreferences.Editor editor = prefs.edit();

		editor.remove(key);

		editor.commit();
	}

}
