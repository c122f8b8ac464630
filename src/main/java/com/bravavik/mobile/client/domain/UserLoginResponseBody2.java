package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 翼支付账号登录的应答（user.yzfLogin）
 */
public class UserLoginResponseBody2 implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String returnVal;
	private String memberId;// 会员编号
	private String account;// 账号
	/**
	 * Spelled sesionId in both the field and its accessors. Keep them matching if renamed.
	 */
	private String sesionId;// 会话密钥
	/**
	 * Check this before reading memberId or sesionId.
	 */
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getReturnVal() {
		return returnVal;
	}

	public void setReturnVal(String returnVal) {
		this.returnVal = returnVal;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSesionId() {
		return sesionId;
	}

	public void setSesionId(String sesionId) {
		this.sesionId = sesionId;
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
