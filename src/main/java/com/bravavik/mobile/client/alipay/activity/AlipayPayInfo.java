package com.bravavik.mobile.client.alipay.activity;

import java.io.Serializable;

/**
 * 支付宝支付所需的订单信息（商户订单号为 "ORD" + 订单号）
 */
public class AlipayPayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subject;// 商品名称
	private String body;// 商品描述
	/**
	 * For example, order 12345 gives "ORD12345".
	 */
	private String outTradeNo;// 商户订单号
	private String totalAmount;// 金额

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
