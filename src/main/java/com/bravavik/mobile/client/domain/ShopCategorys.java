package com.bravavik.mobile.client.domain;

/**
 * 商品分类
 */
public class ShopCategorys {

	/**
	 * code and msg report the outcome of the call beside the category data, the same pair other
	 * response objects carry.
	 */
	private String code;
	private String msg;
	/**
	 * categoryId and categoryCode are separate fields; this class does not derive one from the
	 * other.
	 */
	private String categoryId;
	private String categoryCode;
	private String categoryName;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public String getCategoryCode() { return categoryCode; }
	public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
}
