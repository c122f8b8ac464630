/*
 * Maps login status code strings to small integers; any unknown code maps to 0.
 */
package com.lorraria.mobile.client.constant;

import java.util.HashMap;

/**
 * 用户登陆返回状态码
 *
 */
public class UserActiveStatusCode {
	/**
	 * A static map filled by the instance initializer, so its entries exist once any instance has
	 * been constructed.
	 */
	private static HashMap<String,Integer> code = new HashMap<String,Integer>();
	{
		code.put("-1",1);
		code.put("10101",3);
		code.put("10102",4);
		code.put("10103",5);
	}
	
	public Integer getUserActiveStatus(String StatusCode){
		return code.containsKey(StatusCode)?code.get(StatusCode):0;
	}
}
