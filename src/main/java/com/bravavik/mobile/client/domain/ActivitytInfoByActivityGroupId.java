/*
 * Carries the same bulk-buy and goods fields as ActivityInfo, plus code and msg, but without
 * activityType, activitytitle, activitydesc or descSimple. Each accessor reads or writes one
 * String field directly with no checks, so any field stays null until its setter is called. The
 * class is Serializable, so its fields make up its serialized form.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serialized version id is computed from the class
 * structure. A field change therefore stops older serialized instances from being read back.
 */
public class ActivitytInfoByActivityGroupId implements Serializable{

	private String code;
	private String msg;
			
	/**
	 * As in ActivityInfo, each value is kept as the raw String it was set with; nothing here
	 * converts or validates it.
	 */
	private String bulkBuyId;
    private String goodsId;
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
    
    /**
     * The property here is acitvityGroupId, spelled differently from ActivityInfo's
     * activityGroupId. Copying between the two classes by matching property names leaves this
     * value behind, so it has to be set explicitly.
     */
    private String acitvityGroupId;
    
    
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
	public String getAcitvityGroupId() {
		return acitvityGroupId;
	}
	public void setAcitvityGroupId(String acitvityGroupId) {
		this.acitvityGroupId = acitvityGroupId;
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
