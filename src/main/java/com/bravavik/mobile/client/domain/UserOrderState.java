package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 订单状态（userInfo.findOrderStatus）
 */
public class UserOrderState implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;// 订单号
	/**
	 * The same kind of status code as in the order lists, kept as text.
	 */
	private String orderStatus;// 订单状态码
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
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
