package com.bravavik.mobile.client.utils;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 表单输入框校验，不通过时输入框获得焦点并显示提示
 */
public class TextValidator {

	/**
	 * 输入框不能为空
	 */
	public boolean checkEmpty(EditText editText, String message) {
		// Whitespace-only input counts as empty.
		if (editText.getText().toString().trim().length() == 0) {
			showError(editText, message);
			return false;
		}
		return true;
	}

	public boolean checkRequired(EditText editText, String message) {
		return checkEmpty(editText, message);
	}

	public boolean requireInput(EditText editText, String message) {
		return checkEmpty(editText, message);
	}

	/**
	 * 输入框不能为空且须符合正则
	 */
	public boolean checkPattern(EditText editText, String message, String regex) {
		// Empty input reports the same message as a mismatch.
		if (!checkEmpty(editText, message)) {
			return false;
		}
		// The regex must match the whole trimmed text, not just a part of it.
		if (!Pattern.matches(regex, editText.getText().toString().trim())) {
			showError(editText, message);
			return false;
		}
		return true;
	}

	public boolean requireMatch(EditText editText, String message, String regex) {
		return checkPattern(editText, message, regex);
	}

	/**
	 * 只能包含中文、数字、字母或下划线
	 */
	public static boolean isValidText(String text) {
		// Null and empty text give false, because + needs at least one character.
		return text != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$", text);
	}

	public static boolean isAllowedText(String text) {
		return isValidText(text);
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isAllDigits(String text) {
		return text != null && Pattern.matches("^[0-9]+$", text);
	}

	private void showError(EditText editText, String message) {
		// Focus comes first: TextView shows the error popup only while the field is focused.
		editText.requestFocus();
		editText.setError(message);
	}
}
