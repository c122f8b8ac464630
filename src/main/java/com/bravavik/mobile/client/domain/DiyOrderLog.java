package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 背壳定制订单记录（diy.saveDiyOrderLog）：定制卡号与密码
 */
public class DiyOrderLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;// 订单号
	private String cardNo;// 定制卡号
	private String cardPassword;// 定制卡密码
	private String code;// 错误编码，成功时为空
	/**
	 * A non-null msg means the order failed; cardNo and cardPassword are then not used.
	 */
	private String msg;// 错误信息

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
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
