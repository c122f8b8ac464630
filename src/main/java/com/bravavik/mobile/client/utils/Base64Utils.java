package com.bravavik.mobile.client.utils;

import it.sauronsoftware.base64.Base64;

/**
 * Both directions use UTF-8, so a string encoded here decodes back unchanged.
 */
public class Base64Utils {

	/**
	Base64 编码得到字符串
	@param value 字符串
	@return String
	*/
	public static String encodeBase64(String value)
	{
		return new Base64().encode(value, "UTF-8");
	}
	
	/**
	Base64 解码得到字符串
	@param value 编码字串
	@return String
	*/
	public static String decodeBase64(String value)
	{
		return new Base64().decode(value, "UTF-8");
	}
}
