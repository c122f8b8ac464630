/*
 * Serializable carrier for a SIM card order line: a code and message, the handler's name, phone,
 * ID card and address, and the SIM card, tariff and phone ids. All nine fields are strings with no
 * defaults, set and read one at a time through plain accessors.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 办卡信息
 * 
 */
public class TradingOrder_SimcardOrderline implements Serializable {

	/**
	 * code and msg stay null until a setter runs, and the class neither checks nor interprets
	 * them.
	 */
	private String code;
	private String msg;
	/**
	 * 系统配置的办理人姓名
	 */
	private String simPerson;
	/**
	 * 系统配置的办理人联系方式
	 */
	private String simPersonTel;
	/**
	 * 系统配置的办理人身份证号
	 */
	private String simPersonCard;
	/**
	 * 系统配置的办理人地址
	 */
	private String simPersonAddr;
	/**
	 * simcard Id
	 */
	private String simcardId;
	/**
	 * 资费id
	 */
	private String chargeId;
	/**
	 * 手机id
	 */
	private String phoneId;

	/**
	 * No serialVersionUID is declared, so the runtime computes one from the class shape. Renaming
	 * or adding a field changes it and stops older serialized copies from loading.
	 */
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

	public String getSimPerson() {
		return simPerson;
	}

	public void setSimPerson(String simPerson) {
		this.simPerson = simPerson;
	}

	public String getSimPersonTel() {
		return simPersonTel;
	}

	public void setSimPersonTel(String simPersonTel) {
		this.simPersonTel = simPersonTel;
	}

	public String getSimPersonCard() {
		return simPersonCard;
	}

	public void setSimPersonCard(String simPersonCard) {
		this.simPersonCard = simPersonCard;
	}

	public String getSimPersonAddr() {
		return simPersonAddr;
	}

	public void setSimPersonAddr(String simPersonAddr) {
		this.simPersonAddr = simPersonAddr;
	}

	public String getSimcardId() {
		return simcardId;
	}

	public void setSimcardId(String simcardId) {
		this.simcardId = simcardId;
	}

	public String getChargeId() {
		return chargeId;
	}

	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

}
