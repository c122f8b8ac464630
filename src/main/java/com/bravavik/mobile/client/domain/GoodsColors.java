package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 商品的颜色款式
 */
public class GoodsColors implements Serializable {

	/**
	 * Serializable with no serialVersionUID. Changing the field set changes the derived id and
	 * breaks reading earlier serialized copies.
	 */
	private String code;
	private String msg;
	private String goodsId;
	private String colorName;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getColorName() { return colorName; }
	public void setColorName(String colorName) { this.colorName = colorName; }
}
