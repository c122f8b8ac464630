package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 号段：propertyKey 为查询用的键，propertyValue 为显示的号段
 */
public class SimcardSections implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Keep the pair together: a choice is shown by propertyValue but must be queried by
	 * propertyKey, which may differ from it.
	 */
	private String propertyKey;// 号段键
	private String propertyValue;// 号段
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getPropertyKey() {
		return propertyKey;
	}

	public void setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
