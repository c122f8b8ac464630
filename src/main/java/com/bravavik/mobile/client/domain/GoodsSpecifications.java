package com.bravavik.mobile.client.domain;

/**
 * 商品规格参数
 */
public class GoodsSpecifications {

	private String code;
	private String msg;
	private String goodsId;
	/**
	 * goodsAttributes arrives as a single String. Any per-attribute structure is left for the
	 * caller to parse.
	 */
	private String goodsAttributes;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoodsAttributes() { return goodsAttributes; }
	public void setGoodsAttributes(String goodsAttributes) { this.goodsAttributes = goodsAttributes; }
}
