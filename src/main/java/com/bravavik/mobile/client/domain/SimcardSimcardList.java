/*
 * Holds one entry of a paged listing together with the reply code, message and paging counters.
 * The entry fields are department code, package id and type, package price, terminal id, goods id,
 * name, price and image, the type's area, gifted credit, minimum monthly spend, spend period,
 * network-entry time, the two invoice numbers and a charges id. Every field is a String that
 * starts null, and each accessor moves one value in or out with no parsing. Because itemCount,
 * currentCount and pageNo sit on the same object as the entry data, one instance can carry both a
 * row and the paging state.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class SimcardSimcardList implements Serializable {

	private String code;
	
	private String msg;
	
	//部门编码
	private String departmentCode;
	
	//套餐ID
	private String packageId;
	
	//合约包类型ID
	private String packageTypeId;
	
	//套餐静态价格
	private String packagePrice;
	
	//终端编码
    private String terminalId;
	
	//终端商品ID
    private String terminalGoodsId;
    
    //终端名称
    private String terminalName;
    
    //终端价格
    private String terminalPrice;
    
    //终端商品图标
    private String GoodsMiddleImg;
    
    //合约包类型
    private String packageTypeArea;
    
    //赠送话费
    private String givenMoney;
    
    //最低消费
    private String mincostMonth;
    
    //消费期限
    private String receiveMonth;
    
    //入网时间
    private String timeInNet;
    
    //靓号发票号
    private String phoneInvoice;
    
    //话费发票号
    private String moneyInvoice;
    
	//资费ID
    private String chargesId;
    
	//请求返回总个数
	private String itemCount;
	
	//分页当前的起始位置
	private String currentCount;
	
	//每页显示条数
	private String pageNo;

	/**
	 * itemCount is stored exactly as given, so deciding whether more pages remain means parsing it
	 * together with currentCount and pageNo. If those two are a start offset and a page size, as
	 * their field comments say, then itemCount "25", currentCount "20" and pageNo "10" parse to 20
	 * + 10 = 30. That exceeds 25, so the current page is the last one.
	 */
	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(String currentCount) {
		this.currentCount = currentCount;
	}

	public String getGoodsMiddleImg() {
		return GoodsMiddleImg;
	}

	/**
	 * GoodsMiddleImg starts with a capital letter, so the setter writes it without "this.", and
	 * the parameter's lower-case name keeps it from shadowing the field.
	 */
	public void setGoodsMiddleImg(String goodsMiddleImg) {
		GoodsMiddleImg = goodsMiddleImg;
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

	/**
	 * packagePrice and terminalPrice are separate text values; no combined price is computed here,
	 * and either may be null if it was never set.
	 */
	public String getPackagePrice() {
		return packagePrice;
	}

	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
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

	public String getTerminalPrice() {
		return terminalPrice;
	}

	public void setTerminalPrice(String terminalPrice) {
		this.terminalPrice = terminalPrice;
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

	/**
	 * mincostMonth and receiveMonth are kept as text, so a total such as minimum spend times
	 * months needs both parsed; for example, "50" and "24" give 1200.
	 */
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
	
	

}
