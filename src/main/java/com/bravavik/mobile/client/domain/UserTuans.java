package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 我的团购订单（userInfo.getTuans）
 */
public class UserTuans implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;// 订单号
	/**
	 * Unlike UserOrderInfo, each entry carries its goods name but no itemCount, so no total count
	 * comes with this list.
	 */
	private String goodsName;// 商品名称
	private String orderStatus;// 订单状态码
	/**
	 * Text as received; parse before arithmetic.
	 */
	private String actualPrice;// 实付金额
	private String accessDate;// 下单时间
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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
