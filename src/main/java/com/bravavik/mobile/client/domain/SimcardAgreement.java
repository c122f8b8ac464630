package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 合约协议（simcardinfo.getSimcardAgreement）
 */
public class SimcardAgreement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only these two fields exist, so success is told apart from failure solely by code.
	 */
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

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
