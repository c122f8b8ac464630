/*
 * Builds a string from one named parameter's value, an "@" and the action URL. When oldUpdatetime
 * is non-empty, it is appended to the URL after a "?".
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.http.Parameter;

import java.util.List;

/**
 * 输出的URL格式化工具
 */
public class URLformatOutUtil {

	public synchronized static String URLformat2SD(String actionURL, List<Parameter> mParameters,String mustUpdatetime,String oldUpdatetime){
		StringBuffer sbURL = new StringBuffer();
		if(oldUpdatetime != null && !oldUpdatetime.equals("")){
			actionURL = actionURL + "?"+oldUpdatetime;
		}
		for(Parameter pp : mParameters){
			if(mustUpdatetime.equals(pp.getmName())){
				// Only the first parameter named mustUpdatetime counts. For example, value "v",
				// actionURL "x" and oldUpdatetime "t" give "v@x?t". With no match the method
				// returns null.
				sbURL.append(pp.getmValue()).append("@").append(actionURL);
				return sbURL.toString();
			}
		}
		return null;
	}
}
