package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 订单主体（trading.saveOrder 的 order 部分）
 */
public class TradingOrder_Common implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All fields, amounts and dates included, are strings, and any field left unset stays null.
	 */
	private String orderId;
	private String orderType;// 订单类型
	private String memberId;// 会员ID
	private String name;// 收货人
	private String email;
	private String address;
	private String addressId;
	private String postcode;// 邮编
	private String departmentCode;// 地区编码
	private String mobile;
	private String payType;// 支付方式编码
	/**
	 * Kept apart from realDeliveryPay; nothing in this class relates the two fees.
	 */
	private String delTypeCost;
	private String pickingDate;// 自提日期
	/**
	 * Compare as strings "1" or "2"; no other slot value is named here.
	 */
	private String pickingTime;// 自提时段 1上午 2下午
	private String extra1;// 配送公司
	/**
	 * This holds the name that goes with the payType code, so set the two together.
	 */
	private String extra2;// 支付方式名称
	private String deliveryType;// 配送方式
	private String realDeliveryPay;// 运费
	private String remark;// 备注
	private String handleStatus;// 处理状态
	private String ip;
	private String adSource;// 来源
	/**
	 * Stored as given; this class does not compute it from the order lines or the delivery fee.
	 */
	private String actualPay;// 应付金额
	private String submitUser;// 汇款人
	/**
	 * spikeId, bulkId and auctionId each stay null when unused. Nothing here stops more than one
	 * being set on the same order.
	 */
	private String spikeId;// 秒杀ID
	private String bulkId;// 团购ID
	private String auctionId;// 拍卖ID

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getDelTypeCost() {
		return delTypeCost;
	}

	public void setDelTypeCost(String delTypeCost) {
		this.delTypeCost = delTypeCost;
	}

	public String getPickingDate() {
		return pickingDate;
	}

	public void setPickingDate(String pickingDate) {
		this.pickingDate = pickingDate;
	}

	public String getPickingTime() {
		return pickingTime;
	}

	public void setPickingTime(String pickingTime) {
		this.pickingTime = pickingTime;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getRealDeliveryPay() {
		return realDeliveryPay;
	}

	public void setRealDeliveryPay(String realDeliveryPay) {
		this.realDeliveryPay = realDeliveryPay;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHandleStatus() {
		return handleStatus;
	}

	public void setHandleStatus(String handleStatus) {
		this.handleStatus = handleStatus;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAdSource() {
		return adSource;
	}

	public void setAdSource(String adSource) {
		this.adSource = adSource;
	}

	public String getActualPay() {
		return actualPay;
	}

	public void setActualPay(String actualPay) {
		this.actualPay = actualPay;
	}

	public String getSubmitUser() {
		return submitUser;
	}

	public void setSubmitUser(String submitUser) {
		this.submitUser = submitUser;
	}

	public String getSpikeId() {
		return spikeId;
	}

	public void setSpikeId(String spikeId) {
		this.spikeId = spikeId;
	}

	public String getBulkId() {
		return bulkId;
	}

	public void setBulkId(String bulkId) {
		this.bulkId = bulkId;
	}

	public String getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}
}
