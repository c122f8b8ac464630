package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 知识竞答的参与资格：用户的订单号及其收货信息（coupon.getAnswerSweepstakes）
 */
public class AnswerQuestionSweepstakes implements Serializable {
	private String code;
	private String msg;
	private String orderId;
	private String postcode;
	private String name;
	private String address;
	private String mobile;

	public String getCode() { return code; }
	public String getMsg() { return msg; }
	public String getOrderId() { return orderId; }
	public String getPostcode() { return postcode; }
	public String getName() { return name; }
	public String getAddress() { return address; }
	public String getMobile() { return mobile; }
}
