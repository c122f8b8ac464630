/*
 * Wraps one private SharedPreferences file, opened by name in either constructor, for reading and
 * writing string values. Each write method commits straight away.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtils {
	
	/**
	 * Missing keys read as this empty string, not null.
	 */
	private final String DEF_VALUE = "";
	
	private Activity mContext;
	
	private Context mRealContext;
	
	private SharedPreferences mPreferences;
	
	public SharedPreferencesUtils(String name, Activity context) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public SharedPreferencesUtils(String name, Context context) {
		mRealContext = context;
		mPreferences = mRealContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public String getValue(String key) {
		return mPreferences.getString(key, DEF_VALUE);
	}
	
	public Map<String, ?> getAll() {
		return mPreferences.getAll();
	}
	public String[] getKeys() {
		// The array size is taken from the key set, so its length equals the number of stored
		// entries.
		Map<String, ?> map = getAll();
		Set<String> set = map.keySet();
		String[] keys = new String[set.size()];
		keys = set.toArray(keys);
		return keys;
	}
	public String[] getValues() {
		getAll();
		return null;
	}
	
	public void putValue(String key, String value) {
		SharedPreferences.Editor ed = mPreferences.edit();  
		ed.putString(key, value);  
		ed.commit();  
	}
	
	/**
	 * All pairs are written in a single commit. values must be at least as long as keys, or an
	 * ArrayIndexOutOfBoundsException is thrown before anything is saved.
	 */
	public void putValues(String[] keys, String[] values) {
		SharedPreferences.Editor ed = mPreferences.edit();  
		for (int i = 0; i < keys.length; i++) {
			ed.putString(keys[i], values[i]);  
		}
		ed.commit();  
	}
	
	public void removeValue(String key) {
		SharedPreferences.Editor ed = mPreferences.edit();  
		// Removing a key that does not exist still commits without error.
		ed.remove(key); 
		ed.commit();  
	}

}
