package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 支付方式（trading.getPayType）
 */
public class PayTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payValue;// 名称
	private String payCode;// 编码
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getPayValue() {
		return payValue;
	}

	public void setPayValue(String payValue) {
		this.payValue = payValue;
	}

	/**
	 * Identify a payment method by payCode. payValue is its display name, so matching on it ties
	 * logic to wording.
	 */
	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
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
