package com.app.core.common.util;

/**
 * 服务器应答 "编码,说明" 中的编码转为数字；不是数字时为 -1。
 */
public class CodeLookup {

	/**
	 * The text is trimmed first, so " 200 " gives 200. Null or non-numeric text gives -1, which
	 * cannot be told apart from a real "-1".
	 */
	public int lookup(String code) {
		if (code == null) {
			return -1;
		}
		try {
			return Integer.parseInt(code.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
