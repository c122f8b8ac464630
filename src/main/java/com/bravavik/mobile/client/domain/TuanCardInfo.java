/*
 * Serializable carrier for a number card plus a group-buy offer. It holds a code and message;
 * goods id, name, picture and details; regular and group-buy prices; a discount; start and end
 * times; and participant, purchase and repeat-order counts. Every value, numeric or not, is a
 * String with no default, so callers must handle null and parse prices and counts themselves.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 选号入网里面的号卡信息以及团购商品信息
 * 
 */
public class TuanCardInfo implements Serializable {

	/**
	 * Like every other field, code and msg start null and are only filled from outside. The class
	 * never derives one field from another.
	 */
	private String code;
	private String msg;
	/**
	 * 商品价格
	 */
	private String goodsPrice;
	/**
	 * 团购Id
	 */
	private String bulkBuyId;
	/**
	 * 商品Id
	 */
	private String goodsId;
	/**
	 * 团购价
	 */
	private String bulkBuyPrice;
	/**
	 * 团购开始时间
	 */
	private String bulkBegin;
	/**
	 * 团购结束时间
	 */
	private String bulkEnd;
	/**
	 * 团购标题
	 */
	private String bulkBuyTitle;
	/**
	 * 商品详情
	 */
	private String descDetail;
	/**
	 * 团购人数
	 */
	private String totalPeopleNum;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 团购图片
	 */
	private String goodsPic;
	/**
	 * 本期总购买量
	 */
	private String totalBuyNum;
	/**
	 * 折扣
	 */
	private String discount;

	/**
	 * 为了团购，用户已持续订购的次数
	 */
	private String countinueBuyNum;

	/**
	 * The countinue spelling is part of the getter and setter names, so any code that looks
	 * properties up by name sees countinueBuyNum.
	 */
	public String getCountinueBuyNum() {
		return countinueBuyNum;
	}

	public void setCountinueBuyNum(String countinueBuyNum) {
		this.countinueBuyNum = countinueBuyNum;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTotalBuyNum() {
		return totalBuyNum;
	}

	public void setTotalBuyNum(String totalBuyNum) {
		this.totalBuyNum = totalBuyNum;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	public String getTotalPeopleNum() {
		return totalPeopleNum;
	}

	public void setTotalPeopleNum(String totalPeopleNum) {
		this.totalPeopleNum = totalPeopleNum;
	}

	public String getDescDetail() {
		return descDetail;
	}

	public void setDescDetail(String descDetail) {
		this.descDetail = descDetail;
	}

	public String getBulkBuyTitle() {
		return bulkBuyTitle;
	}

	public void setBulkBuyTitle(String bulkBuyTitle) {
		this.bulkBuyTitle = bulkBuyTitle;
	}

	public String getBulkBegin() {
		return bulkBegin;
	}

	public void setBulkBegin(String bulkBegin) {
		this.bulkBegin = bulkBegin;
	}

	public String getBulkEnd() {
		return bulkEnd;
	}

	public void setBulkEnd(String bulkEnd) {
		this.bulkEnd = bulkEnd;
	}

	/**
	 * Both prices are strings, and as text "9" sorts after "10", so parse them before comparing or
	 * working out a saving.
	 */
	public String getBulkBuyPrice() {
		return bulkBuyPrice;
	}

	public void setBulkBuyPrice(String bulkBuyPrice) {
		this.bulkBuyPrice = bulkBuyPrice;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getBulkBuyId() {
		return bulkBuyId;
	}

	public void setBulkBuyId(String bulkBuyId) {
		this.bulkBuyId = bulkBuyId;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * No serialVersionUID is declared, so the runtime derives one from the fields. Changing them
	 * changes that id, and older serialized copies will then fail to load.
	 */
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
