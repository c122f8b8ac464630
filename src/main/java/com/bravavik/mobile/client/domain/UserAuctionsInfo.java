package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 我的竞拍列表的一项（userInfo.getAuctions）
 */
public class UserAuctionsInfo implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String auctionName;// 竞拍名称
	/**
	 * Use equals on the value: expired is the empty string, which is not the same as a null,
	 * absent status.
	 */
	private String productStatus;// "":已过期，"1":已转成订单，"0":未购买
	private String maxPrice;// 最高出价
	private String trueTime;// 出价时间
	private String endTime;// 结束时间
	private String orderId;// 订单号
	/**
	 * Read the total from the first element only. An empty list carries no count.
	 */
	private String itemCount;// 总条数（列表第一项）
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getAuctionName() {
		return auctionName;
	}

	public void setAuctionName(String auctionName) {
		this.auctionName = auctionName;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getTrueTime() {
		return trueTime;
	}

	public void setTrueTime(String trueTime) {
		this.trueTime = trueTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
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
