/*
 * String helpers for null-safe text, removing characters, masking numbers, and building or
 * splitting keys of the form "city-uuid-hospital,blank", where a leading "总部" marks a key without
 * a hospital.
 */
package com.bravavik.mobile.client.utils;

import java.util.regex.Pattern;

public class TextUtils2 {
	public static String safe(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Removes only the ASCII space, not tabs or newlines; s must not be null.
	 */
	public static String removeSpaces(String s) {
	    StringBuffer sb = new StringBuffer(s);
	    while (sb.indexOf(" ") != -1) {
	        sb.deleteCharAt(sb.indexOf(" "));
	    }
	    return sb.toString();

	}

	public static String removeChar(String s, char c) {
		String r = "";
		StringBuffer sb = new StringBuffer(s);

		int i = 0;
		if (i < sb.length()) {
			// Walks from the end so that deleting a character does not shift the indexes still to
			// be checked; the result is also trimmed.
			for (i = sb.length() - 1; i >= 0; i--) {
				if (sb.charAt(i) == c) {
					sb.deleteCharAt(i);
				}
			}
		}

		r = sb.toString();
		r = r.trim();
		return r;
	}
	
	/**
	 * Example: "总部-X,XY" loses its dashes, splits into city "总部X" and country "XY", drops the "总部"
	 * prefix, then strips the city prefix from country, giving ["X","Y"]. Null or empty input
	 * returns null.
	 */
	public static String[] parseSegments(String topic) {
		String[] temp = null;
		if (topic != null && !topic.equals("")) {
			topic = removeChar(topic, '-');
			
			temp = topic.split(",");
			String city = temp[0];
			String country = "";
			if(temp.length > 1 && temp[1] != null && !temp[1].equals("")) {
				country = temp[1];
			}

			// Remove leading `总部`
			if (city.indexOf("总部") == 0) {
				city = city.substring(2);
			}
			temp = new String[2];
			if (city.length() <= country.length() && country.indexOf(city) == 0) {
				country = country.substring(city.length());
			}
			temp[0] = city;
			temp[1] = country;
		}

		return temp;
	}

	/**
	 * hospital must not be null; an empty hospital produces the "总部-city-uuid,blank" form that
	 * splitFields recognizes.
	 */
	public static String formatKey(String city, String uuid, String hospital,
			String blank) {
		if (hospital.equals(""))
			hospital = "总部-" + city + "-" + uuid + "," + blank;
		else
			hospital = city + "-" + uuid + "-" + hospital + "," + blank;
		hospital = hospital.trim();
		return hospital;
	}

	public static String maskPhone(String sid) {
		if (sid == null) {
			sid = "unknown";
		} else {
			// An 11-digit match such as "13800000000" becomes "138****0000"; other values pass
			// through unchanged.
			if (java.util.regex.Pattern.matches(
					"^(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$", sid)) {
				StringBuffer temp = new StringBuffer(sid);
				temp = temp.replace(3, 7, "****");
				sid = temp.toString();
			}
		}
		return sid;
	}
	
	public static String buildKey(String cityName, String uuid, String hospitalName, String blank)
	{
		// An empty hospital becomes one space, so the key still has three dash-separated fields,
		// for example "C-U- ,B".
		if(hospitalName.equals(""))
		{
			hospitalName = " ";
		}
		StringBuffer key = new StringBuffer();
		key.append(cityName)
		   .append("-")
		   .append(uuid)
		   .append("-")
		   .append(hospitalName)
		   .append(",")
		   .append(blank);
		return key.toString();
	}

	public static String[] splitFields(String key)
	{
		String[] key_content = new String[4];
		String[] keyfields = null;		
		
		// The key must contain a comma, and its fields must contain no dashes. "C-U-H,B" gives
		// ["C","U","H","B"], and "总部-C-U,B" gives ["C","U"," ","B"].
		int splitIndex = key.indexOf(",");		
		keyfields = key.substring(0,splitIndex).split("-");
		if(keyfields[0].equals("总部"))
		{
			key_content[0] = keyfields[1];
			key_content[1] = keyfields[2];
			key_content[2] = " ";
		}
		else
		{
			key_content[0] = keyfields[0];
			key_content[1] = keyfields[1];
			key_content[2] = keyfields[2];
		}
		key_content[3] = key.substring(splitIndex + 1);
		
		return key_content;
	}
	
	/*
	 * Get combine key into one
	 */
	public static String joinFields(String key)
	{
		StringBuffer keystr = new StringBuffer();
		String[] keys = splitFields(key);
		for(int i = 0; i < keys.length; i++)
		{
			keystr.append(keys[i]);
		}
		return keystr.toString();
	}
}
