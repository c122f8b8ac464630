package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 促销活动首页的一级栏目
 */
public class PromotionsIndexLevelBean implements Serializable {

	private String code;
	private String msg;
	private String promotionsTitle;
	/** 该栏目下的活动：图片、标题、类型与对应的id */
	private List<ChannelLevelOneBean> subPromotions;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getPromotionsTitle() { return promotionsTitle; }
	public void setPromotionsTitle(String promotionsTitle) { this.promotionsTitle = promotionsTitle; }
	/**
	 * There is no setter and no initializer, so the list stays null unless filled by code writing
	 * the field directly. Check for null before iterating.
	 */
	public List<ChannelLevelOneBean> getSubPromotions() { return subPromotions; }
}
