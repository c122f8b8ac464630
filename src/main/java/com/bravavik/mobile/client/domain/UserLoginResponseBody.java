package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 登录、注册的应答：code 为空表示成功，此时带用户编号、会话密钥等
 */
public class UserLoginResponseBody implements Serializable {

	/**
	 * An empty code means success. Only then are userId, sessionKey and the rest meaningful.
	 */
	private String code;
	private String msg;
	private String returnVal;
	private String userId;
	private String userName;
	/**
	 * As a field of a Serializable class, the session key is written out whenever the object is
	 * serialized.
	 */
	private String sessionKey;
	private String userMobile;
	/**
	 * Kept as text; compare as a string, not as a boolean.
	 */
	private String isFirstRegister;
	private String staffId;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getReturnVal() { return returnVal; }
	public void setReturnVal(String returnVal) { this.returnVal = returnVal; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getSessionKey() { return sessionKey; }
	public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
	public String getUserMobile() { return userMobile; }
	public void setUserMobile(String userMobile) { this.userMobile = userMobile; }
	public String getIsFirstRegister() { return isFirstRegister; }
	public void setIsFirstRegister(String isFirstRegister) { this.isFirstRegister = isFirstRegister; }
	public String getStaffId() { return staffId; }
	public void setStaffId(String staffId) { this.staffId = staffId; }
}
