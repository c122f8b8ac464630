package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 订单发票
 */
public class TradingOrder_OrderInvoice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare the codes as strings, for example equals("10"), not numerically.
	 */
	private String invoiceType;// 10 商品明细 11 通信器材
	private String invoiceTitle;// 20 个人 21 公司
	/**
	 * Goes with invoiceTitle "21"; this class does not clear it when the title is "20".
	 */
	private String companyName;

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
