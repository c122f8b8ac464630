package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 品牌
 */
public class ShopBrands implements Serializable {

	/**
	 * code and msg report the outcome of the call beside the brand data, the same pair the other
	 * response objects carry.
	 */
	private String code;
	private String msg;
	private String brandId;
	private String brandName;
	/**
	 * Same name as categoryId in ShopCategorys, and also held as a string.
	 */
	private String categoryId;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getBrandId() { return brandId; }
	public void setBrandId(String brandId) { this.brandId = brandId; }
	public String getBrandName() { return brandName; }
	public void setBrandName(String brandName) { this.brandName = brandName; }
	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
}
