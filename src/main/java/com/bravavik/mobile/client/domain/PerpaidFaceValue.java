package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 充值面值（perpaid.getFaceValue）：faceValueKey 为提交订单用的面值键，faceValue 为显示与计算实付的金额
 */
public class PerpaidFaceValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String faceValueKey;// 面值键
	/**
	 * A String in yuan, so parse it before any arithmetic. As text, "100" would order before "50".
	 */
	private String faceValue;// 面值（元）
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getFaceValueKey() {
		return faceValueKey;
	}

	public void setFaceValueKey(String faceValueKey) {
		this.faceValueKey = faceValueKey;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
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
