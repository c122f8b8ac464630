package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 订单行
 */
public class TradingOrder_Orderline implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sourceId;// 商品ID
	private String sourceName;// 商品名称
	/**
	 * Compare as a string; "2" is not among the listed types.
	 */
	private String sourceType;// 商品类型 3 手机卡 1 普通商品 4 费用类
	/**
	 * A string; parse before summing, as "1" + "2" yields "12".
	 */
	private String quantity;// 数量

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
