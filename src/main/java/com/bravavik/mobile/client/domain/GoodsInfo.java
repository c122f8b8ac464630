package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 团购中的商品（tuan 第 3 版应答嵌在 TuanInfo 里）
 */
public class GoodsInfo implements Serializable {

	/**
	 * Holds only id and name. The serialVersionUID is derived, so adding fields breaks reading old
	 * serialized data.
	 */
	private String goodsId;
	private String goodsName;

	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
}
