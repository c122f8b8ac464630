/*
 * Describes one price interval within a category: its id, display name and sequence value, plus a
 * code and message pair, all as Strings.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class ShopPrices implements Serializable{
	private String categoryId;//品牌Id
	private String priceIntervalId;//价格区间id
	private String priceIntervalName;//价格区间名称
	private String seqNo;//价格顺序
	private String code;
	private String msg;
	
	/**
	 * Declaring the three-argument constructor removes Java's implicit no-argument one. Without
	 * this explicit constructor, an empty instance could not be created and then filled through
	 * setters.
	 */
	public ShopPrices(){}
	/**
	 * This constructor leaves seqNo, code and msg null, so set seqNo afterwards whenever the order
	 * matters.
	 */
	public ShopPrices(String categoryId, String priceIntervalId,String priceIntervalName){
		this.categoryId = categoryId;
		this.priceIntervalId = priceIntervalId;
		this.priceIntervalName = priceIntervalName;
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
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getSeqNo() {
		return seqNo;
	}
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
	public String getPriceIntervalId() {
		return priceIntervalId;
	}
	public void setPriceIntervalId(String priceIntervalId) {
		this.priceIntervalId = priceIntervalId;
	}
	public String getPriceIntervalName() {
		return priceIntervalName;
	}
	public void setPriceIntervalName(String priceIntervalName) {
		this.priceIntervalName = priceIntervalName;
	}
	@Override
	public String toString() {
		// code and msg are left out, so two instances that differ only in those fields print
		// identically.
		return "ShopPrices [categoryId=" + categoryId + ", priceIntervalId="+ priceIntervalId + ", priceIntervalName=" + priceIntervalName+ ",seqNo=" + seqNo + "]";
	}
}
