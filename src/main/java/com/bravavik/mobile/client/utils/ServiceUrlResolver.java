/*
 * Builds "value@url" from the first parameter named keyName, adding "?"+base to url when base is
 * non-empty. For example, value "v", url "svc" and base "a=1" give "v@svc?a=1"; when no parameter
 * matches, the result is null.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.sign.NameValuePair;

import java.util.List;

public class ServiceUrlResolver {
	public synchronized static String resolveUrl(String url, List<NameValuePair> params,String keyName, String base) {
		String res = null;
		if (base != null  && !base.equals(""))
			url += ("?" + base);
		StringBuffer sb = new StringBuffer();
		for (NameValuePair param : params) {
			if( keyName.equals(param.getName() )){
				sb.append(param.getValue()).append("@").append(url);
				res = sb.toString();
				break;
			}
		}
		return res;
	}
}
