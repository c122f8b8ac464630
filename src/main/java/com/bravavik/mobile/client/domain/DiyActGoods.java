package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * DIY 活动中的商品
 */
public class DiyActGoods implements Serializable {

	private String goodsId;
	private String goodsType;

	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoodsType() { return goodsType; }
	public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
}
