package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 翼支付下单数据
 */
public class SaveYiOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;// 商户订单号
	private String mobileNo;// 付款手机号
	private String goodsId;
	private String goodsName;
	private String quantity;
	/**
	 * This is whole fen as a String, not yuan. 12.50 yuan becomes "1250" and 0.01 yuan becomes
	 * "1"; quantity is likewise a String to parse.
	 */
	private String txnamount;// 金额（分）

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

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
