package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 购物车中的一件商品（本地表 shoppingCartTable 的一行）
 */
public class ShoppingCartItem implements Serializable {

	/**
	 * A new object holds 0 here until the row key from shoppingCartTable is set.
	 */
	private int _id;
	private int buyCount;// 订货数量
	private String goodsCode;// 商品编码
	private String goodsName;// 商品名称
	private String userName;// 用户名
	/**
	 * Prices are float, so sums carry binary rounding error; round or format before showing or
	 * comparing amounts.
	 */
	private float unitPrice;// 单价
	/**
	 * totalPrice is stored, not computed; nothing here keeps it equal to unitPrice × buyCount, so
	 * update it when either changes. For example, 2 × 99.5 gives 199.0.
	 */
	private float totalPrice;// 总价
	private String goodsBrandName;// 商品品牌名
	private String goodsBrandId;// 商品品牌ID
	private String colorName;// 颜色名称
	/**
	 * Compare with equals("true"); == on strings compares references, and a null value is not
	 * equal to "true".
	 */
	private String isSelecd;// 是否选中，"true"/"false"

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public float getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(float unitPrice) {
		this.unitPrice = unitPrice;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getGoodsBrandName() {
		return goodsBrandName;
	}

	public void setGoodsBrandName(String goodsBrandName) {
		this.goodsBrandName = goodsBrandName;
	}

	public String getGoodsBrandId() {
		return goodsBrandId;
	}

	public void setGoodsBrandId(String goodsBrandId) {
		this.goodsBrandId = goodsBrandId;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getIsSelecd() {
		return isSelecd;
	}

	public void setIsSelecd(String isSelecd) {
		this.isSelecd = isSelecd;
	}
}
