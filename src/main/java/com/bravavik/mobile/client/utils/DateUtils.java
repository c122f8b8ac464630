package com.bravavik.mobile.client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 按格式把字符串转成日期，字符串为空或格式不符时返回null
	 */
	public static Date parseStringToDate(String date, String format) {
		if (date == null || format == null) {
			return null;
		}
		try {
			// A new SimpleDateFormat is made per call because the class is not thread-safe.
			// Parsing ignores trailing text, so "20131225abc" with yyyyMMdd still parses. An empty
			// string gives null.
			return new SimpleDateFormat(format, Locale.CHINA).parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 当前时间戳，如 20131225083000
	 */
	public static String getCurrentStampTime() {
		return format("yyyyMMddHHmmss");
	}

	/**
	 * 精确到毫秒的时间戳，用作文件名，如 20131225083000123
	 */
	public static String getCurrentStampTime2() {
		return format("yyyyMMddHHmmssSSS");
	}

	/**
	 * 当前的UTC时间，如 2013-12-25 00:30:00，与SQLite的CURRENT_TIMESTAMP一致
	 */
	public static String getCurrentStampTime3() {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// Without the UTC zone this would give local time, e.g. 08:30 in UTC+8 instead of 00:30.
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utc.format(new Date());
	}

	/**
	 * Uses the device's default time zone.
	 */
	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
