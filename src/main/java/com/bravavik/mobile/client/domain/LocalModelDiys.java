/*
 * Holds one DIY entry for a local model (id, name, model, image, price) with paging counters and a
 * response code and message, all as strings, with the same field set as DiyGoodsByModel. Setters
 * store and getters return without checks, and toString prints every field on one line.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class LocalModelDiys implements Serializable {

	/**
	 * Counters and page number are stored as text; "10" sorts before "9" as a string, so parse
	 * before comparing.
	 */
	private String itemCount;

	private String pageNo;

	private String currentCount;

	private String diyId;

	private String diyName;

	private String model;

	private String diyImg;

	/**
	 * Price stays a string here, so nothing in this class rounds or formats it.
	 */
	private String diyPrice;

	private String code;

	private String msg;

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

	public String getDiyId() {
		return diyId;
	}

	public void setDiyId(String diyId) {
		this.diyId = diyId;
	}

	public String getDiyName() {
		return diyName;
	}

	public void setDiyName(String diyName) {
		this.diyName = diyName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDiyImg() {
		return diyImg;
	}

	public void setDiyImg(String diyImg) {
		this.diyImg = diyImg;
	}

	public String getDiyPrice() {
		return diyPrice;
	}

	public void setDiyPrice(String diyPrice) {
		this.diyPrice = diyPrice;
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
	 * Fields are printed in alphabetical name order with nulls shown as "null", e.g. a fresh
	 * instance starts "LocalModelDiys [code=null, currentCount=null, diyId=null, ...]". A new
	 * field must be added here by hand to appear in the output.
	 */
	@Override
	public String toString() {
		return "LocalModelDiys [code=" + code + ", currentCount=" + currentCount + ", diyId=" + diyId + ", diyImg="
				+ diyImg + ", diyName=" + diyName + ", diyPrice=" + diyPrice + ", itemCount=" + itemCount + ", model="
				+ model + ", msg=" + msg + ", pageNo=" + pageNo + "]";
	}

}
