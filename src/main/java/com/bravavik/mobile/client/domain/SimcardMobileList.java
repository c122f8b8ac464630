/*
 * Describes one phone number offered for selection: a department code, the number, its segment, a
 * pay type and a VIP marker, plus a code and message pair. All are Strings with plain accessors.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * description:号码列表
 */
public class SimcardMobileList implements Serializable{

	
	private String departmentCode;//部门编码	
	/**
	 * Holding the number as a String keeps leading zeros and the exact digit count. Nothing checks
	 * that it starts with the value in simcardSection.
	 */
	private String simcardNum;//号码
	private String simcardSection; //号段
	/**
	 * The pay type and VIP marker are free text, with no enum or check limiting them, so any value
	 * the sender uses is kept as is.
	 */
	private String simcardPayType;//付费类型（后付费，预付费）
	private String simcardVIP;// 是否vip
	
	private String code;
	
	private String msg;
	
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

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getSimcardNum() {
		return simcardNum;
	}

	public void setSimcardNum(String simcardNum) {
		this.simcardNum = simcardNum;
	}

	public String getSimcardSection() {
		return simcardSection;
	}

	public void setSimcardSection(String simcardSection) {
		this.simcardSection = simcardSection;
	}

	public String getSimcardPayType() {
		return simcardPayType;
	}

	public void setSimcardPayType(String simcardPayType) {
		this.simcardPayType = simcardPayType;
	}

	public String getSimcardVIP() {
		return simcardVIP;
	}

	public void setSimcardVIP(String simcardVIP) {
		this.simcardVIP = simcardVIP;
	}

	


	
}
