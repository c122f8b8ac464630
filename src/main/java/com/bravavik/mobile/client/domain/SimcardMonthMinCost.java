/*
 * Holds one minimum-monthly-spend offer that links a terminal, a package and subsidy terms, all as
 * text fields with plain accessors, plus a code and message pair. Nothing is computed here:
 * prices, months and subsidies are stored exactly as set. Any derived figure, such as
 * terminalPrice minus phoneInvoice, must be worked out by callers after parsing.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * description:最低月消费选号关联套餐、合约补贴等
 */
public class SimcardMonthMinCost  implements Serializable{

	private String terminalName;//终端名称
	private String mincostMonth;//最低消费月数
	private String packagePrice;//包月资费
	/**
	 * The accessors are getMemo and setMemo, while the field name starts with a capital M.
	 * Field-based mapping sees Memo and accessor-based mapping sees memo.
	 */
	private String Memo;//原价
	/**
	 * timeInNet, mincostMonth and receiveMonth are three separate month counts that are never
	 * checked against one another.
	 */
	private String timeInNet;//XX个月
	private String phoneInvoice;//终端补贴
	private String packageId;//套餐id
	private String givenMoney;//赠送话费
	private String terminalGoodsId;//终端id
	private String terminalPrice;//终端价格
	private String moneyInvoice;//号卡费用
	/**
	 * Stored as a String with no range check, so a value such as "4" or an empty string is kept as
	 * given. Readers must use string equality, for example "1".equals(showIndex).
	 */
	private String showIndex;//显示位置：1列表和添加页 2添加页 3列表页
	private String adviceFlag;//推荐理由属性
	private String packageTypeId;//方案类型
	private String receiveMonth;//赠国话费月数
	private String code;
	private String msg;
	public String getTerminalName() {
		return terminalName;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}	
	public String getMincostMonth() {
		return mincostMonth;
	}
	public void setMincostMonth(String mincostMonth) {
		this.mincostMonth = mincostMonth;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public String getTimeInNet() {
		return timeInNet;
	}
	public void setTimeInNet(String timeInNet) {
		this.timeInNet = timeInNet;
	}
	public String getPhoneInvoice() {
		return phoneInvoice;
	}
	public void setPhoneInvoice(String phoneInvoice) {
		this.phoneInvoice = phoneInvoice;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getGivenMoney() {
		return givenMoney;
	}
	public void setGivenMoney(String givenMoney) {
		this.givenMoney = givenMoney;
	}
	public String getTerminalGoodsId() {
		return terminalGoodsId;
	}
	public void setTerminalGoodsId(String terminalGoodsId) {
		this.terminalGoodsId = terminalGoodsId;
	}
	public String getTerminalPrice() {
		return terminalPrice;
	}
	public void setTerminalPrice(String terminalPrice) {
		this.terminalPrice = terminalPrice;
	}
	public String getMoneyInvoice() {
		return moneyInvoice;
	}
	public void setMoneyInvoice(String moneyInvoice) {
		this.moneyInvoice = moneyInvoice;
	}
	public String getShowIndex() {
		return showIndex;
	}
	public void setShowIndex(String showIndex) {
		this.showIndex = showIndex;
	}
	public String getAdviceFlag() {
		return adviceFlag;
	}
	public void setAdviceFlag(String adviceFlag) {
		this.adviceFlag = adviceFlag;
	}
	public String getPackageTypeId() {
		return packageTypeId;
	}
	public void setPackageTypeId(String packageTypeId) {
		this.packageTypeId = packageTypeId;
	}
	public String getReceiveMonth() {
		return receiveMonth;
	}
	public void setReceiveMonth(String receiveMonth) {
		this.receiveMonth = receiveMonth;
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
