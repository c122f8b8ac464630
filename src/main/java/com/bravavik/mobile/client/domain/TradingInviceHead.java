/*
 * Serializable holder for an invoice title and its value as two strings. With no explicit
 * serialVersionUID the runtime derives one from the class shape, so adding a field changes it.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class TradingInviceHead implements Serializable {

	/**
	 * 发票表头
	 */
	private String invoiceTitle;
	
	/**
	 * 发票表头 Value
	 */
	private String invoiceTitleValue;

	
	
	public String getInvoiceTitleValue() {
		return invoiceTitleValue;
	}

	public void setInvoiceTitleValue(String invoiceTitleValue) {
		this.invoiceTitleValue = invoiceTitleValue;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	
	
	
	
	
}
