package com.bravavik.mobile.client.domain;

/**
 * 商品介绍
 */
public class GoodsIntroduction {

	private String code;
	private String msg;
	private String goodsId;
	/**
	 * wapDesc and goodsDesc are separate descriptions. Setting one never fills the other, so check
	 * each for null on its own.
	 */
	private String wapDesc;
	private String goodsDesc;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getWapDesc() { return wapDesc; }
	public void setWapDesc(String wapDesc) { this.wapDesc = wapDesc; }
	public String getGoodsDesc() { return goodsDesc; }
	public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
}
