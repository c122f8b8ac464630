package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * DIY 活动中的商品
 */
public class DiyActGoods implements Serializable {

	private String goodsId;

	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
}
