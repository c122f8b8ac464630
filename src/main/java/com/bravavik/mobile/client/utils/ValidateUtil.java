package com.bravavik.mobile.client.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

	/**
	 * type 为 "BLANK" 时校验非空（去掉首尾空格后）
	 */
	public static boolean validator(String value, String type) {
		if ("BLANK".equals(type)) {
			return value != null && value.trim().length() > 0;
		}
		// Any other type, null included, returns false.
		return false;
	}

	/**
	 * 手机号：13、14、15、18开头的11位数字
	 */
	public static boolean validateMobileNumber(String mobile) {
		// Spaces at either end are trimmed first. "13800000000" passes; "12800000000" fails.
		return mobile != null && Pattern.matches("^(14|13|15|18)[0-9]{9}$", mobile.trim());
	}

	/**
	 * 身份证号：15位数字，或17位数字加一位数字、X或x
	 */
	public static boolean validateIDNumber(String idNumber) {
		// Trimmed first. Only length and digits are checked.
		return idNumber != null && Pattern.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)", idNumber.trim());
	}
}
