package com.bravavik.mobile.client.utils;

/**
 * 网页服务器地址，来自 API.properties 的 serverUrl
 */
public class ServerConfig {
	/**
	 * Read once, when the class loads. baseUrl and BASE_URL copy the value at that moment.
	 */
	public static String serverUrl = ConfigUtil.getInstance().getProperty("serverUrl");
	public static String baseUrl = serverUrl;
	public static String BASE_URL = serverUrl;
}
