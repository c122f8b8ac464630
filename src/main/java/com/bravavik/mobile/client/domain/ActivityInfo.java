/*
 * Holds one activity record's data as plain String properties, with code and msg stored beside the
 * payload on the same object. Every method is a getter or setter that reads or writes one field
 * directly, with no parsing, validation, defaulting or cross-field logic. Instances can therefore
 * be filled in any order, and any field stays null until its setter is called. Because the class
 * implements Serializable, every field here is part of its serialized form.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives the stream version id from the class's
 * structure. Adding, removing or retyping a field changes that id, and instances serialized before
 * the change can no longer be read back.
 */
public class ActivityInfo implements Serializable{

	private String code;
	private String msg;
	
	private String activityType;
	private String bulkBuyId;
	private String goodsId;
	/**
	 * Every field here is a String stored exactly as given, including those named for prices,
	 * counts and dates. Nothing in the class parses them, so a caller doing arithmetic or date
	 * comparison converts the text itself and handles null or malformed values.
	 */
	private String bulkBuyPrice;
	private String bulkBegin;
	private String bulkEnd;
	private String bulkBuyTitle;
	
	
	private String descDetail;
	private String totalPeopleNum;
	private String goodsName;
	private String goodsPic;
	private String totalBuyNum;
	private String discount;
	private String goodsPrice;
	private String countinueBuyNum;
	
	private String activityGroupId;
	private String activitytitle;
	private String activitydesc;
	private String descSimple;
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getBulkBuyId() {
		return bulkBuyId;
	}
	public void setBulkBuyId(String bulkBuyId) {
		this.bulkBuyId = bulkBuyId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getBulkBuyPrice() {
		return bulkBuyPrice;
	}
	public void setBulkBuyPrice(String bulkBuyPrice) {
		this.bulkBuyPrice = bulkBuyPrice;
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
	public String getBulkBuyTitle() {
		return bulkBuyTitle;
	}
	public void setBulkBuyTitle(String bulkBuyTitle) {
		this.bulkBuyTitle = bulkBuyTitle;
	}
	public String getDescDetail() {
		return descDetail;
	}
	public void setDescDetail(String descDetail) {
		this.descDetail = descDetail;
	}
	public String getTotalPeopleNum() {
		return totalPeopleNum;
	}
	public void setTotalPeopleNum(String totalPeopleNum) {
		this.totalPeopleNum = totalPeopleNum;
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
	public String getTotalBuyNum() {
		return totalBuyNum;
	}
	public void setTotalBuyNum(String totalBuyNum) {
		this.totalBuyNum = totalBuyNum;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getCountinueBuyNum() {
		return countinueBuyNum;
	}
	public void setCountinueBuyNum(String countinueBuyNum) {
		this.countinueBuyNum = countinueBuyNum;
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
	public String getActivityGroupId() {
		return activityGroupId;
	}
	public void setActivityGroupId(String activityGroupId) {
		this.activityGroupId = activityGroupId;
	}
	/**
	 * These accessors keep the field's lower-case spelling, so under JavaBeans naming the
	 * properties are activitytitle and activitydesc rather than activityTitle and activityDesc.
	 * Any mapping by property name has to use that exact spelling.
	 */
	public String getActivitytitle() {
		return activitytitle;
	}
	public void setActivitytitle(String activitytitle) {
		this.activitytitle = activitytitle;
	}
	public String getActivitydesc() {
		return activitydesc;
	}
	public void setActivitydesc(String activitydesc) {
		this.activitydesc = activitydesc;
	}
	public String getDescSimple() {
		return descSimple;
	}
	public void setDescSimple(String descSimple) {
		this.descSimple = descSimple;
	}
}
