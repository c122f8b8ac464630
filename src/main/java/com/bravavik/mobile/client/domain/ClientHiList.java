package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 会员的hi券（coupon.getClientHiList）
 */
public class ClientHiList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;// 券ID
	private String name;// 名称
	private String money;// 面额，整数元
	private String endTime;// 有效期至
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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
