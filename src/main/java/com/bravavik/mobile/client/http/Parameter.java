package com.bravavik.mobile.client.http;

import com.bravavik.mobile.client.sign.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数：sign.NameValuePair 的旧名字，多了 getmName/getmValue。
 */
public class Parameter extends NameValuePair {

	private static final long serialVersionUID = 4381275563702209317L;

	public Parameter(String name, String value) {
		super(name, value);
	}

	public String getmName() {
		return name;
	}

	public String getmValue() {
		return value;
	}

	/**
	 * 拼成 "k=v&k2=v2"，值原样拼接（不做编码）。
	 */
	public static String normalizeRequestParameters(List<? extends NameValuePair> params) {
		// The wildcard list is copied into a List<NameValuePair> so the shared builder can take
		// it. The caller's list is not touched.
		return NameValuePair.buildQueryString(new ArrayList<NameValuePair>(params));
	}
}
