package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 提交充值订单的应答（perpaid.savePerpaid）
 */
public class SavePerpaidResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;// 订单号
	/**
	 * payMoney is a String, so parse it before comparing amounts. As text, "9.5" sorts after "10".
	 */
	private String payMoney;// 应付金额
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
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
