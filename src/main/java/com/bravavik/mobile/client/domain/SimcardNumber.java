/*
 * Holds one SIM number query as plain text fields that carry data both ways. Request values
 * include province, area code, paging values and the phone number passed in. Reply values include
 * the result code, message, matched number, its last-four digits and its pay type. Every field is
 * a String that starts as null and changes only through its matching setter, with no checks or
 * conversion. The class is Serializable and holds only Strings, so a whole instance can be written
 * with Java serialization.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class SimcardNumber implements Serializable {

	//返回数据标记
	private String code;
	
	//返回提示消息(正确信息或者错误信息)
	private String msg;
	
	//号段
	private String simcardSection;
	
	//省份
	private String provinceId;
	
	//城市区号
	private String areaCode;
	
	//本地网标识
	private String lanId;
	
	//预存款
	private String preStore;
	
	//合约包类型
	private String anTypeCd;
	
	//分省的包id
	private String agreementOf;
	
	//分页当前的起始位置
	private String currentCount;
	
	//每页显示条数
	private String pageNo;
	
	//AN LAN 中间表ID
	private String simcardId;
	
	//请求返回号码总个数
	private String itemCount;
	
	//电话号码(传入的参数值)
    private String phoneNum;
    
    //号码
    private String simcardNum;
    
    //号码后四位
    private String simcardVIP;
    
    //号码付费类型
    private String simcardPayType;

	/**
	 * The paging values are kept as text, so a caller that needs arithmetic must parse them, and
	 * an empty string or null reaches that caller unchanged.
	 */
	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * currentCount and pageNo are independent fields: nothing here keeps them in step or rejects a
	 * start position beyond itemCount.
	 */
	public String getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(String currentCount) {
		this.currentCount = currentCount;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getPreStore() {
		return preStore;
	}

	public void setPreStore(String preStore) {
		this.preStore = preStore;
	}

	public String getAnTypeCd() {
		return anTypeCd;
	}

	public void setAnTypeCd(String anTypeCd) {
		this.anTypeCd = anTypeCd;
	}

	public String getAgreementOf() {
		return agreementOf;
	}

	public void setAgreementOf(String agreementOf) {
		this.agreementOf = agreementOf;
	}

	public String getLanId() {
		return lanId;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public String getSimcardId() {
		return simcardId;
	}

	public void setSimcardId(String simcardId) {
		this.simcardId = simcardId;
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

	/**
	 * itemCount comes back exactly as stored, so "37" stays "37". Compared as strings, "100" sorts
	 * before "37", so parse both values before comparing them with currentCount.
	 */
	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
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

	/**
	 * simcardVIP is stored separately from simcardNum, so setting one never updates the other.
	 */
	public String getSimcardVIP() {
		return simcardVIP;
	}

	public void setSimcardVIP(String simcardVIP) {
		this.simcardVIP = simcardVIP;
	}
	
	

}
