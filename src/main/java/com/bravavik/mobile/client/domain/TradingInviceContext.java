package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 发票内容
 */
public class TradingInviceContext implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The two strings travel as a pair; keep the chosen item whole rather than one half, so both
	 * stay consistent.
	 */
	private String invoiceContext;
	private String invoiceContextValue;
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getInvoiceContext() {
		return invoiceContext;
	}

	public void setInvoiceContext(String invoiceContext) {
		this.invoiceContext = invoiceContext;
	}

	public String getInvoiceContextValue() {
		return invoiceContextValue;
	}

	public void setInvoiceContextValue(String invoiceContextValue) {
		this.invoiceContextValue = invoiceContextValue;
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
