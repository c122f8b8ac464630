package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 竞拍出价记录
 */
public class AuctionOutPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private String userName;// 出价人
	private String auctionPrice;// 出价
	private String outTime;// 出价时间

	public String getCode() {
		return code;
	}

	public String getUserName() {
		return userName;
	}

	public String getAuctionPrice() {
		return auctionPrice;
	}

	public String getOutTime() {
		return outTime;
	}
}
