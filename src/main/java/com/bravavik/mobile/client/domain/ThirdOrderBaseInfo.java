package com.bravavik.mobile.client.domain;

/**
 * 第三方支付所需的订单商品信息
 */
public class ThirdOrderBaseInfo {

	private String goodsId;
	private String goodsName;// 短名称
	private String goodsLongName;
	/**
	 * quantity and txnamount are strings; parse them before arithmetic, as "2" + "3" concatenates
	 * to "23".
	 */
	private String quantity;
	private String txnamount;// 支付金额

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsLongName() {
		return goodsLongName;
	}

	public void setGoodsLongName(String goodsLongName) {
		this.goodsLongName = goodsLongName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTxnamount() {
		return txnamount;
	}

	public void setTxnamount(String txnamount) {
		this.txnamount = txnamount;
	}
}
