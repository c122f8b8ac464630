/*
 * Holds one DIY model entry (id, name, price, image) with paging counters and a response code and
 * message, all as strings. Getters and setters only store and return; toString builds a one-line
 * dump of every field for logging or debugging.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class DiyModels implements Serializable {

	/**
	 * Paging values are strings, so "2" and "02" are different values here; convert to numbers
	 * before comparing or adding.
	 */
	private String itemCount;

	private String pageNo;

	private String currentCount;

	private String diyModelId;

	private String diyModelName;

	/**
	 * Price is kept as text, so no rounding or currency handling happens in this class.
	 */
	private String diyModelPrice;

	private String diyImg;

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

	public String getDiyModelId() {
		return diyModelId;
	}

	public void setDiyModelId(String diyModelId) {
		this.diyModelId = diyModelId;
	}

	public String getDiyModelName() {
		return diyModelName;
	}

	public void setDiyModelName(String diyModelName) {
		this.diyModelName = diyModelName;
	}

	public String getDiyModelPrice() {
		return diyModelPrice;
	}

	public void setDiyModelPrice(String diyModelPrice) {
		this.diyModelPrice = diyModelPrice;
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

	public String getDiyImg() {
		return diyImg;
	}

	public void setDiyImg(String diyImg) {
		this.diyImg = diyImg;
	}

	/**
	 * Fields appear in alphabetical name order, not declaration order, and null fields print as
	 * "null"; a fresh instance gives "DiyModels [code=null, currentCount=null, ...]". Adding a
	 * field means adding it here by hand or it will be missing from the output.
	 */
	@Override
	public String toString() {
		return "DiyModels [code=" + code + ", currentCount=" + currentCount + ", diyImg=" + diyImg + ", diyModelId="
				+ diyModelId + ", diyModelName=" + diyModelName + ", diyModelPrice=" + diyModelPrice + ", itemCount="
				+ itemCount + ", msg=" + msg + ", pageNo=" + pageNo + "]";
	}

}
