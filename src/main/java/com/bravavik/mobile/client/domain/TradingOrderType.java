package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 订单类型
 */
public class TradingOrderType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The two strings travel as a pair; keep the chosen item whole rather than one half, so both
	 * stay consistent.
	 */
	private String orderType;
	private String orderTypeValue;
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderTypeValue() {
		return orderTypeValue;
	}

	public void setOrderTypeValue(String orderTypeValue) {
		this.orderTypeValue = orderTypeValue;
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
