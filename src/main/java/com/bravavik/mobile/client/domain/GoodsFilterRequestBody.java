/*
 * Carries the parameters of a goods filter request: sort order and sort key, paging start and
 * size, brand, category and price range, plus a response code and message. Sort values come from
 * the public string constants, paging starts from the "1" and "8" defaults, and each instance is
 * filled through its setters before use.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class GoodsFilterRequestBody implements Serializable {

	private static final long serialVersionUID = 1223563170525098643L;

	// 按时间
	public static final String TIME = "time";
	// 按销量
	public static final String SALE = "sale";
	// 升序
	public static final String ASC = "asc";
	// 降序
	public static final String DESC = "desc";
	// 按价格
	public static final String PRICE = "price";
	// 按评论
	public static final String RATE = "rate";
	// 按分类
	public static final String CLASS = "class";

	/**
	 * 排序方式
	 */
	private String order;

	/**
	 * code and msg default to null and are set only through their setters.
	 */
	private String code;
	private String msg;

	private String orderByName;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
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

	public String getOrderByName() {
		return orderByName;
	}

	public void setOrderByName(String name) {
		this.orderByName = name;
	}

	/**
	 * 开始下标
	 */
	public static final String DEFAULT_START_INDEX = "1";
	/**
	 * Public as well as behind a getter and setter, so code can assign it directly and skip
	 * setStartIndex.
	 */
	public String startIndex = DEFAULT_START_INDEX;

	/**
	 * startIndex and maxNum belong to each instance. The defaults "1" and "8" hold until the
	 * setters run.
	 */
	public String getStartIndex() {
		return startIndex;
	}

	/**
	 * Writes this instance's start index only.
	 */
	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * 最大数量
	 */
	public static final String DEFAULT_MAX_NUM = "8";
	/**
	 * Public field initialised from DEFAULT_MAX_NUM; like startIndex it is text, so "8" must be
	 * parsed to get a number.
	 */
	public String maxNum = DEFAULT_MAX_NUM;

	public String getMaxNum() {
		return maxNum;
	}

	/**
	 * Writes this instance's maxNum, changing the page size for this request only.
	 */
	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	/**
	 * 品牌
	 */
	private String shopWithinBrandId;

	/**
	 * 分类
	 */
	private String shopWithinCategoryId;

	/**
	 * 价格区间
	 */
	private String priceInterval;

	public String getShopWithinBrandId() {
		return shopWithinBrandId;
	}

	public void setShopWithinBrandId(String shopWithinBrandId) {
		this.shopWithinBrandId = shopWithinBrandId;
	}

	public String getShopWithinCategoryId() {
		return shopWithinCategoryId;
	}

	public void setShopWithinCategoryId(String shopWithinCategoryId) {
		this.shopWithinCategoryId = shopWithinCategoryId;
	}

	public String getPriceInterval() {
		return priceInterval;
	}

	public void setPriceInterval(String priceInterval) {
		this.priceInterval = priceInterval;
	}

}
