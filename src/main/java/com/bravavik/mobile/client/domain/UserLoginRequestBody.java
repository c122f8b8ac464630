package com.bravavik.mobile.client.domain;

/**
 * 登录请求的固定参数
 */
public class UserLoginRequestBody {

	// 客户端标识
	public static String ctsetSign = "600";
	// 渠道标识：用户
	public static String channelSign = "112";
}
