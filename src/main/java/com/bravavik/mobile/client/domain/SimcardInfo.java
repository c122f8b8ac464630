/*
 * Holds one number-plan offer as text: department and plan ids, prices, terminal details, bonus
 * and minimum-spend months, time in network, area, two invoice values, an image path and a brand,
 * plus a code and message pair. Each accessor pair only stores or returns a reference, so nothing
 * ties related fields together. For example, mincostMonth "24" and timeInNet "12" can sit side by
 * side unchecked.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class SimcardInfo implements Serializable{

	private String departmentCode;//部门编码
	private String packageId;//方案信息		
	private String packageTypeId;//方案类型
	/**
	 * packagePrice and monthPrice are separate fields with separate accessors. Setting one leaves
	 * the other unchanged, so readers must use whichever one their source fills.
	 */
	private String packagePrice;//月租费
	private String monthPrice; //月租费用
	private String terminalGoodsId;// 终端活动信息
	private String terminalName; //终端名称
	private String chargesId;  //费用信息
	private String givenMoney; //赠送费用
	private String mincostMonth; //最低消费月数
	private String receiveMonth; //赠送月数
	private String timeInNet;//月份
	/**
	 * These three fields have no logic of their own. Like the rest, they hold whatever text is set
	 * and default to null.
	 */
	private String packageTypeArea;
	private String phoneInvoice;
	private String moneyInvoice;
	
	/**
	 * This field's name starts with a capital letter, while its accessors are getGoodsMiddleImg
	 * and setGoodsMiddleImg. Tools that read fields see GoodsMiddleImg, and tools that read
	 * accessors see goodsMiddleImg, so keep both names in mind when matching a payload key.
	 */
	private String GoodsMiddleImg;//图片路径
	private String packageBrand;
	private String code;
	private String msg;
	
	public String getDepartmentCode() {
		return departmentCode;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getPackageTypeId() {
		return packageTypeId;
	}
	public void setPackageTypeId(String packageTypeId) {
		this.packageTypeId = packageTypeId;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getTerminalGoodsId() {
		return terminalGoodsId;
	}
	public void setTerminalGoodsId(String terminalGoodsId) {
		this.terminalGoodsId = terminalGoodsId;
	}
	public String getTerminalName() {
		return terminalName;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}
	public String getChargesId() {
		return chargesId;
	}
	public void setChargesId(String chargesId) {
		this.chargesId = chargesId;
	}
	public String getGivenMoney() {
		return givenMoney;
	}
	public void setGivenMoney(String givenMoney) {
		this.givenMoney = givenMoney;
	}
	public String getMincostMonth() {
		return mincostMonth;
	}
	public void setMincostMonth(String mincostMonth) {
		this.mincostMonth = mincostMonth;
	}
	public String getReceiveMonth() {
		return receiveMonth;
	}
	public void setReceiveMonth(String receiveMonth) {
		this.receiveMonth = receiveMonth;
	}
	public String getTimeInNet() {
		return timeInNet;
	}
	public void setTimeInNet(String timeInNet) {
		this.timeInNet = timeInNet;
	}
	public String getPackageTypeArea() {
		return packageTypeArea;
	}
	public void setPackageTypeArea(String packageTypeArea) {
		this.packageTypeArea = packageTypeArea;
	}
	public String getPhoneInvoice() {
		return phoneInvoice;
	}
	public void setPhoneInvoice(String phoneInvoice) {
		this.phoneInvoice = phoneInvoice;
	}
	public String getMoneyInvoice() {
		return moneyInvoice;
	}
	public void setMoneyInvoice(String moneyInvoice) {
		this.moneyInvoice = moneyInvoice;
	}
	public String getGoodsMiddleImg() {
		return GoodsMiddleImg;
	}
	public void setGoodsMiddleImg(String goodsMiddleImg) {
		GoodsMiddleImg = goodsMiddleImg;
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
