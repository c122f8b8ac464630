package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 商品浏览记录（本地表 BrowseHistoryTable 的一行）
 */
public class History implements Serializable {

	/**
	 * Serializable without serialVersionUID. Adding a field, for example to mirror a new table
	 * column, changes the derived id and breaks earlier serialized copies.
	 */
	private int _id;
	private String productCode;// 商品编号
	private String name;// 商品名称
	private String userName;// 用户名
	private String imagePath;// 商品图片地址
	private String price;// 价格
	private String gift;// 赠品
	private String status;// 状态
	private String browseTime;// 浏览时间

	/**
	 * _id is an int, so a History never given an id reads 0, not null.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBrowseTime() {
		return browseTime;
	}

	public void setBrowseTime(String browseTime) {
		this.browseTime = browseTime;
	}
}
