/*
 * Turns a 翼支付 response code into a Chinese message.
 */
package com.bravavik.mobile.client.utils;

/**
 * 翼支付响应码
 * 
 * 
 */

public class ResponseMessage {

    public static String getMsgByResponseCode(String reponseCode) {
	// Any unknown or null code keeps this generic failure message.
	String errorMsg = "订单生成失败！";
	if ("000000".equals(reponseCode)) {
	    errorMsg = "订单生成成功";
	} else if ("010011".equals(reponseCode)) {
	    errorMsg = "参数不能为空";
	} else if ("010006".equals(reponseCode)) {
	    errorMsg = "违反数据唯一性约束";
	} else if ("010012".equals(reponseCode)) {
	    errorMsg = "参数只能为数字";
	} else if ("010018".equals(reponseCode)) {
	    errorMsg = "业务管理 平台商户编码不存 在";
	}

	return errorMsg;
    }

}
