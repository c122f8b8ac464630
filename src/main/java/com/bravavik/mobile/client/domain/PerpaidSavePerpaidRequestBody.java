/*
 * Carries one top-up request as text: a session key, a timestamp, a request value and six top-up
 * details, plus a code and message pair. Setters store values unchanged. Nothing checks the phone
 * number's format or compares the two money fields.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class PerpaidSavePerpaidRequestBody implements Serializable{
	
	private  String code;
    
    private  String msg;
    
	/**
	 * The class never fills the timestamp itself, so the caller supplies it in whatever format the
	 * receiver expects.
	 */
	private String 	sessionkey;
	private String  timestamp;
	private String  requestVal;  
	
	/**
	 * 充值类型   中国移动 中国联通 中国电信
	 */
	private String czType;
	/**
	 * 电话号码
	 */
	private String phoneNumber;
	/**
	 * 充值金钱 
	 */
	private String czMoney;
	/**
	 * 挂载模块
	 */
	private String czNumber;
	/**
	 * 支付类型
	 */
	private String payType;
	/**
	 * 金额
	 */
	private String payMoney;
	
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
	public String getSessionkey() {
		return sessionkey;
	}
	public void setSessionkey(String sessionkey) {
		this.sessionkey = sessionkey;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getRequestVal() {
		return requestVal;
	}
	public void setRequestVal(String requestVal) {
		this.requestVal = requestVal;
	}
	public String getCzType() {
		return czType;
	}
	public void setCzType(String czType) {
		this.czType = czType;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * czMoney and payMoney are independent Strings. A request may carry "50" here and "49.5" in
	 * payMoney, and nothing in this class reconciles them.
	 */
	public String getCzMoney() {
		return czMoney;
	}
	public void setCzMoney(String czMoney) {
		this.czMoney = czMoney;
	}
	public String getCzNumber() {
		return czNumber;
	}
	public void setCzNumber(String czNumber) {
		this.czNumber = czNumber;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	
}
