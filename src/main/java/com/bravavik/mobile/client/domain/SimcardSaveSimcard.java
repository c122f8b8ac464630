/*
 * Gathers the values sent to save a SIM card order and the reply that comes back. These are the
 * session key and timestamp, network state, mobile number, order id, member id, package type,
 * goods name, outlet id, premium-number price, contract package id, holder name, ID number,
 * landline, address, the two invoice numbers and the province, plus the reply code and message.
 * All of them are Strings that start null. Each accessor copies one field in or out without
 * checks, so the class sets no required fields and no call order.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class SimcardSaveSimcard implements Serializable {
	
	/**
	 * Nothing ties code and msg to the other fields, so a reused instance keeps the previous
	 * reply's values until they are overwritten.
	 */
	private String code;
	
	private String msg;
	
	//会话标识
	private String sessionkey;
	
	//会话时间
	private String timestamp;
	
	//当前网络状态值
	private String requestVal;
	
	//手机号
	private String mobile;
	
	//支付的订单号
	private String orderId;
	
	//会员ID
	private String esMemberId;
	
	//套餐类型
	private String packageType;
	
	//商品名称
	private String goodsName;
	
	//营业网点ID
	private String esSimcardStallId;
	
	//靓号价格
	private String esPhoneMoney;
	
	//合约包ID
	private String esPackageId;
	
	//个人主卡姓名
	private String esMasterName;
	
	//证件号码
	private String esIdNum;
	
	//固定电话
	private String esTel;
	
	//地址
	private String esAddress;
	
	//靓号发票号
	private String phoneInvoice;
	
	//话费发票号
	private String calllsInvoice;
	
	//省份
	private String esSimcardProvince;
	
	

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getEsMemberId() {
		return esMemberId;
	}

	public void setEsMemberId(String esMemberId) {
		this.esMemberId = esMemberId;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getEsSimcardStallId() {
		return esSimcardStallId;
	}

	public void setEsSimcardStallId(String esSimcardStallId) {
		this.esSimcardStallId = esSimcardStallId;
	}

	/**
	 * The premium-number price is kept as text. Any amount arithmetic, such as adding it to a
	 * package fee, has to parse it first and handle null when it was never set.
	 */
	public String getEsPhoneMoney() {
		return esPhoneMoney;
	}

	public void setEsPhoneMoney(String esPhoneMoney) {
		this.esPhoneMoney = esPhoneMoney;
	}

	public String getEsPackageId() {
		return esPackageId;
	}

	public void setEsPackageId(String esPackageId) {
		this.esPackageId = esPackageId;
	}

	public String getEsMasterName() {
		return esMasterName;
	}

	public void setEsMasterName(String esMasterName) {
		this.esMasterName = esMasterName;
	}

	/**
	 * esIdNum and esTel are plain Strings, so leading zeros and letters in ID or phone numbers
	 * survive unchanged.
	 */
	public String getEsIdNum() {
		return esIdNum;
	}

	public void setEsIdNum(String esIdNum) {
		this.esIdNum = esIdNum;
	}

	public String getEsTel() {
		return esTel;
	}

	public void setEsTel(String esTel) {
		this.esTel = esTel;
	}

	public String getEsAddress() {
		return esAddress;
	}

	public void setEsAddress(String esAddress) {
		this.esAddress = esAddress;
	}

	public String getPhoneInvoice() {
		return phoneInvoice;
	}

	public void setPhoneInvoice(String phoneInvoice) {
		this.phoneInvoice = phoneInvoice;
	}

	public String getCalllsInvoice() {
		return calllsInvoice;
	}

	public void setCalllsInvoice(String calllsInvoice) {
		this.calllsInvoice = calllsInvoice;
	}

	public String getEsSimcardProvince() {
		return esSimcardProvince;
	}

	public void setEsSimcardProvince(String esSimcardProvince) {
		this.esSimcardProvince = esSimcardProvince;
	}
	
	
}
