/*
 * Holds one DIY goods entry for a model (id, name, image, price) together with paging counters and
 * a response code and message, all as strings behind plain getters and setters. Every field starts
 * null and changes only through its setter. No method parses or checks the values, so callers that
 * need numbers parse them themselves.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class DiyGoodsByModel implements Serializable {

	/**
	 * itemCount, pageNo and currentCount are kept as text, so comparing them as strings puts "10"
	 * before "9"; parse them before doing any arithmetic or ordering.
	 */
	private String itemCount;

	private String pageNo;

	private String currentCount;

	private String diyId;

	private String diyName;

	private String model;

	private String diyImg;

	private String diyPrice;

	/**
	 * code and msg sit beside the item fields, so one instance carries both the item data and a
	 * status pair.
	 */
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

}
