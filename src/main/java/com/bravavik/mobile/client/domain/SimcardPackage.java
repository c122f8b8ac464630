/*
 * Describes one tariff package as text returned with a result code and message. The fields cover
 * the package id, brand, monthly fee, included voice, per-minute price, free range, traffic fees,
 * call range, area and WiFi time. All fields are Strings left null until set. Each accessor reads
 * or writes a single field with no parsing or validation.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class SimcardPackage implements Serializable {

	/**
	 * Result code of the reply that filled this object; it is stored as text and never interpreted
	 * here.
	 */
	private String code;
	
	private String msg;
	
	
	//套餐编号
	private String ChargePackageId;
	
	//套餐品牌
	private String packageBrand;
	
	//套餐月租费
	private String monthPrice;
	
	//含语音
	private String voicePrice;
	
	//移动电话分钟费
	private String phoneMinutesPrice;
	
	//含免费区间
	private String freeRange;
	
	//网间流量费
	private String netFlow;
	
	//流量费
	private String chargeDesc;
	
	//通话范围
	private String cityRange;
	
	//地区
	private String chargePackageArea;
	
	//WiFi无线上网时长
	private String wifiTime;
	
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

	public String getChargePackageId() {
		return ChargePackageId;
	}

	/**
	 * The id field begins with a capital letter, so the setter assigns it without "this.", and the
	 * lower-case parameter does not shadow it.
	 */
	public void setChargePackageId(String chargePackageId) {
		ChargePackageId = chargePackageId;
	}

	public String getPackageBrand() {
		return packageBrand;
	}

	public void setPackageBrand(String packageBrand) {
		this.packageBrand = packageBrand;
	}

	/**
	 * Prices such as monthPrice stay as received text, for example "58.00", so any sum or
	 * comparison needs a decimal parse by the caller.
	 */
	public String getMonthPrice() {
		return monthPrice;
	}

	public void setMonthPrice(String monthPrice) {
		this.monthPrice = monthPrice;
	}

	public String getVoicePrice() {
		return voicePrice;
	}

	public void setVoicePrice(String voicePrice) {
		this.voicePrice = voicePrice;
	}

	public String getPhoneMinutesPrice() {
		return phoneMinutesPrice;
	}

	public void setPhoneMinutesPrice(String phoneMinutesPrice) {
		this.phoneMinutesPrice = phoneMinutesPrice;
	}

	public String getFreeRange() {
		return freeRange;
	}

	public void setFreeRange(String freeRange) {
		this.freeRange = freeRange;
	}

	public String getNetFlow() {
		return netFlow;
	}

	public void setNetFlow(String netFlow) {
		this.netFlow = netFlow;
	}

	public String getChargeDesc() {
		return chargeDesc;
	}

	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
	}

	public String getCityRange() {
		return cityRange;
	}

	public void setCityRange(String cityRange) {
		this.cityRange = cityRange;
	}

	public String getChargePackageArea() {
		return chargePackageArea;
	}

	public void setChargePackageArea(String chargePackageArea) {
		this.chargePackageArea = chargePackageArea;
	}

	public String getWifiTime() {
		return wifiTime;
	}

	public void setWifiTime(String wifiTime) {
		this.wifiTime = wifiTime;
	}

}
