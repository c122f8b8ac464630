/*
 * Holds a department code, an actual freight and a preferential freight as text, plus a code and
 * message pair. The accessors only store and return references.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class ShopDeliTypePrice implements Serializable{
	private String deplementCode;
	/**
	 * The two freight values are stored separately and never compared, so a preferential freight
	 * higher than the actual one, say "12" against "10", is kept as given.
	 */
	private String actualFreight;
	private String preferentialFreight;
	
	private String code;
	
	private String msg;
	
	public String getDeplementCode() {
		return deplementCode;
	}
	public String getActualFreight() {
		return actualFreight;
	}
	public String getPreferentialFreight() {
		return preferentialFreight;
	}
	public void setDeplementCode(String deplementCode) {
		this.deplementCode = deplementCode;
	}
	public void setActualFreight(String actualFreight) {
		this.actualFreight = actualFreight;
	}
	public void setPreferentialFreight(String preferentialFreight) {
		this.preferentialFreight = preferentialFreight;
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
