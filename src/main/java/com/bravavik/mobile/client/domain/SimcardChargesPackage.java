/*
 * Describes one tariff package as text: an id, a brand, several prices, a free-range flag, a data
 * allowance, a description, wifi time, a bonus charge and a recommendation note, plus a code and
 * message pair. There is no logic beyond the accessor pairs. Every value stays a String, null
 * until set, and any arithmetic or formatting is left to callers.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * description:选号、续关套餐信息
 */
public class SimcardChargesPackage implements Serializable{
	
	private String chargePackageId;//套餐id
	
	private String packageBrand;//套餐品牌

	private String monthPrice;//月租费
	
	private String voicePrice;//国内接听免费价格
	
	private String phoneMinutesPrice;//接打每分钟的价格
	
	/**
	 * This flag is stored as text rather than a boolean, so whatever marker the sender uses, such
	 * as "1", passes through unchanged. Readers must compare it as a string.
	 */
	private String freeRange;//是否全国免费
	
	/**
	 * No unit is attached to this value, so a value like "500" gives no hint of its scale. Readers
	 * must know the sender's convention.
	 */
	private String netFlow;//月免费流量
	
	private String chargeDesc;//套餐描述
	
	private String wifiTime;//wifi使用时长
	
	private String presentCharge;//送话费
	
	private String esSimcardChargeCommend;//推荐套餐描述
	
	/**
	 * code and msg sit on every package object rather than on a wrapper, so each instance can
	 * carry its own status text.
	 */
	private String code;
	
	private String msg;
	
	public String getChargePackageId() {
		return chargePackageId;
	}

	public void setChargePackageId(String chargePackageId) {
		this.chargePackageId = chargePackageId;
	}

	public String getPackageBrand() {
		return packageBrand;
	}

	public void setPackageBrand(String packageBrand) {
		this.packageBrand = packageBrand;
	}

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

	public String getWifiTime() {
		return wifiTime;
	}

	public void setWifiTime(String wifiTime) {
		this.wifiTime = wifiTime;
	}

	public String getPresentCharge() {
		return presentCharge;
	}

	public void setPresentCharge(String presentCharge) {
		this.presentCharge = presentCharge;
	}

	public String getEsSimcardChargeCommend() {
		return esSimcardChargeCommend;
	}

	public void setEsSimcardChargeCommend(String esSimcardChargeCommend) {
		this.esSimcardChargeCommend = esSimcardChargeCommend;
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
