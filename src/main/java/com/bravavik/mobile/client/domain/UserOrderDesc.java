package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（userInfo.getOrderDesc / userInfo.getSimcardOrderDesc）
 */
public class UserOrderDesc implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;// 订单号
	private String orderStatus;// 订单状态码
	/**
	 * Text as received; parse before arithmetic.
	 */
	private String actualPrice;// 实付金额
	private String accessDate;// 下单时间
	/**
	 * No initial value: null until set, so check before iterating. The getter hands out the same
	 * list object, so changes through it alter this order.
	 */
	private List<UserOrderDescOrderline> orderlines;// 商品行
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

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getAccessDate() {
		return accessDate;
	}

	public void setAccessDate(String accessDate) {
		this.accessDate = accessDate;
	}

	public List<UserOrderDescOrderline> getOrderlines() {
		return orderlines;
	}

	public void setOrderlines(List<UserOrderDescOrderline> orderlines) {
		this.orderlines = orderlines;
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
