package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 第三方订单查询应答
 */
public class TradingMobileOrderResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Same four fields as TradingMobileOrder plus code/msg. Neither class extends the other, so
	 * convert field by field. Check code before reading the order fields.
	 */
	private String orderId;
	private String partnerOrderId;
	private String productNo;
	private String txAmount;
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
