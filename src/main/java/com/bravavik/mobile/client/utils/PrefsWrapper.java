/*
 * Thin wrapper over a private SharedPreferences file. Each write applies a single change and
 * returns the result of commit, which is true when the change was saved.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsWrapper {
    private SharedPreferences prefs;

    public PrefsWrapper(String preferencesName, Context context) {
        super();
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public boolean hasAny() {
        Map<?, ?> map = prefs.getAll();

        return map.size() > 0;
    }

    /**
     * On an empty file hasAny is false and contains is never called, so the answer is false.
     */
    public boolean containsKey(String key) {
        return hasAny() && prefs.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * A missing key gives an empty string.
     */
    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean clear() {
        return prefs.edit().clear().commit();
    }

}
