package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 注册的应答（user.register）：code 为空表示成功，此时带登录信息
 */
public class UserRegisterResponseBody implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Mirrors UserLoginResponseBody without staffId. The two are separate types, so a field added
	 * to one is not in the other.
	 */
	private String returnVal;
	private String userId;
	private String userName;
	private String sessionKey;
	private String userMobile;
	/**
	 * Kept as text; compare as a string.
	 */
	private String isFirstRegister;
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getReturnVal() {
		return returnVal;
	}

	public void setReturnVal(String returnVal) {
		this.returnVal = returnVal;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getIsFirstRegister() {
		return isFirstRegister;
	}

	public void setIsFirstRegister(String isFirstRegister) {
		this.isFirstRegister = isFirstRegister;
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
