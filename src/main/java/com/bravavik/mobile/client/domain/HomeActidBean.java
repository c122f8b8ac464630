/*
 * Holds a status code and message plus several activity id strings, each behind a plain getter and
 * setter. No field has a default or check, so an id never set reads back as null. The fields are
 * independent: setting one leaves the others unchanged.
 */
package com.bravavik.mobile.client.domain;

public class HomeActidBean {
	
	private String promotionActid; //大型促销单页活动
	
	private String channelActid;//频道页活动
		
	private String code; //状态码
	
	private String msg; //信息说明
	
	private String classifyActid;//第二分类（频道）页面活动
	
	private String singlehotgoodsActid; //首屏单品热售活动
	
	private String emptyshoppingcarActid;  //空购物车推荐活动
	
	private String lotteryDymActid;     //抽奖动态活动
	
	//抽奖动态活动
	public String getLotteryDymActid() {
		return lotteryDymActid;
	}
	
	//抽奖动态活动
	public void setLotteryDymActid(String lotteryDymActid) {
		this.lotteryDymActid = lotteryDymActid;
	}

	/**
	 * Setting code does not touch msg, and the reverse; a caller setting a new status sets both.
	 */
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPromotionActid() {
		return promotionActid;
	}

	public void setPromotionActid(String promotionActid) {
		this.promotionActid = promotionActid;
	}

	public String getChannelActid() {
		return channelActid;
	}

	public void setChannelActid(String channelActid) {
		this.channelActid = channelActid;
	}

	
	/**
	 * Same pattern as the other ids: the stored string is returned unchanged.
	 */
	public String getClassifyActid() {
		return classifyActid;
	}

	
	public void setClassifyActid(String classifyActid) {
		this.classifyActid = classifyActid;
	}

	public String getSinglehotgoodsActid() {
		return singlehotgoodsActid;
	}

	
	/**
	 * Stores the given value even if null or empty; nothing here rejects it.
	 */
	public void setSinglehotgoodsActid(String singlehotgoodsActid) {
		this.singlehotgoodsActid = singlehotgoodsActid;
	}

	//空购物车推荐活动
	public String getEmptyshoppingcarActid() {
		return emptyshoppingcarActid;
	}

	//空购物车推荐活动
	public void setEmptyshoppingcarActid(String emptyshoppingcarActid) {
		this.emptyshoppingcarActid = emptyshoppingcarActid;
	}
	
}
