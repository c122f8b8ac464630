package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 第三方订单
 */
public class TradingMobileOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * orderId and partnerOrderId are separate identifiers; keep them apart in lookups. txAmount is
	 * a string and must be parsed before arithmetic.
	 */
	private String orderId;
	private String partnerOrderId;
	private String productNo;
	private String txAmount;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPartnerOrderId() {
		return partnerOrderId;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getTxAmount() {
		return txAmount;
	}

	public void setTxAmount(String txAmount) {
		this.txAmount = txAmount;
	}
}
