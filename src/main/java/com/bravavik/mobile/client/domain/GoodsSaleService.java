package com.bravavik.mobile.client.domain;

/**
 * 商品售后服务
 */
public class GoodsSaleService {

	private String code;
	private String msg;
	private String goodsId;
	/**
	 * goodsSale holds the after-sales text as one String, and nothing here splits or formats it.
	 */
	private String goodsSale;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoodsSale() { return goodsSale; }
	public void setGoodsSale(String goodsSale) { this.goodsSale = goodsSale; }
}
