package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情中的一个商品行
 */
public class UserOrderDescOrderline implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsName;// 商品名称
	/**
	 * Quantity and unit price are text. Parse both before multiplying, e.g. "2" and "49.50" give
	 * 99.00.
	 */
	private String goodsNum;// 数量
	private String goodsPrice;// 单价
	/**
	 * Null until set. The getter returns this same list.
	 */
	private List<UserOrderDescOrderlineGifts> gifts;// 赠品

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public List<UserOrderDescOrderlineGifts> getGifts() {
		return gifts;
	}

	public void setGifts(List<UserOrderDescOrderlineGifts> gifts) {
		this.gifts = gifts;
	}
}
