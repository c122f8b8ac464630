package com.bravavik.mobile.client.domain;

/**
 * 商品包装清单
 */
public class GoodsPackaging {

	private String code;
	private String msg;
	private String goodsId;
	/**
	 * This field has the same name as the class. Inside setGoodsPackaging the parameter shadows
	 * it, hence this.goodsPackaging.
	 */
	private String goodsPackaging;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoodsPackaging() { return goodsPackaging; }
	public void setGoodsPackaging(String goodsPackaging) { this.goodsPackaging = goodsPackaging; }
}
