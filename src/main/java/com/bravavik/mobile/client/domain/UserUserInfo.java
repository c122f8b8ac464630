package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 用户基本信息（user.userInfo）
 */
public class UserUserInfo implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String account;// 账号
	private String levelName;// 会员等级
	/**
	 * Points are text; parse before comparing or adding.
	 */
	private String point;// 积分
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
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
