package com.bravavik.mobile.client.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母。GB2312 一级汉字按拼音排序，由区位码所在的区间得到首字母；
 * 不是汉字的字符原样保留，二级汉字（区间之外）跳过。
 */
public class PingYingUtils {

	/** 各首字母第一个汉字的区位码，最后一项为一级汉字的结尾 */
	private static final int[] SEC_POS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	/**
	 * One letter per interval in SEC_POS, so this array is one entry shorter. Index i covers codes
	 * from SEC_POS[i] up to, but not including, SEC_POS[i + 1].
	 */
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
			'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * 每个汉字的拼音首字母（大写），如 "北京" 得 "BJ"
	 */
	public static String cn2FirstSpell(String chinese) {
		StringBuilder spell = new StringBuilder();
		// chinese must not be null.
		for (char c : chinese.toCharArray()) {
			// ASCII characters are copied unchanged.
			if (c < 128) {
				spell.append(c);
				continue;
			}
			byte[] bytes;
			try {
				bytes = String.valueOf(c).getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
				continue;
			}
			// Fewer than two bytes means there is no zone/position code to look up, so the
			// character is dropped.
			if (bytes.length < 2) {
				continue;
			}
			// Each GB2312 byte minus 160 gives the zone and the position. For example, bytes 0xB0
			// 0xA1 give (176-160)*100 + (161-160) = 1601, which is the first entry of SEC_POS.
			int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
			// This stops at LETTERS.length, so SEC_POS[i + 1] stays in range. Codes outside every
			// interval add nothing.
			for (int i = 0; i < LETTERS.length; i++) {
				if (secPos >= SEC_POS[i] && secPos < SEC_POS[i + 1]) {
					spell.append(LETTERS[i]);
					break;
				}
			}
		}
		return spell.toString();
	}
}
