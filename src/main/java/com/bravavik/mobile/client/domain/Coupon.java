package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {

	private String code;
	private String msg;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
}
