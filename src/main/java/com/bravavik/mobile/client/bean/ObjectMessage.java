package com.bravavik.mobile.client.bean;

/**
 * 通用接口应答：出错时有 code/msg，成功时 result 中带 item 数组
 */
public class ObjectMessage {
	private String code;
	private String msg;
	private ObjectResult result;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public ObjectResult getObjResult() {
		return result;
	}
}
