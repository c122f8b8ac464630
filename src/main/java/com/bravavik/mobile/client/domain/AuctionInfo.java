package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 竞拍信息
 */
public class AuctionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private String auctionId;// 竞拍ID
	private String goodsId;// 商品ID
	private String name;// 商品名称
	private String bigImg;// 大图
	private String samllImg;// 小图
	private String productDesc;// 商品描述
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	private String trueTime;// 下单截止时间
	/**
	 * The price fields are strings and must be parsed before comparing or adding.
	 */
	private String startPrice;// 起拍价
	private String highPrice;// 最高限价
	private String maxPrice;// 当前最高出价
	private String lowerIncrease;// 最低加价
	private String maxIncrease;// 最高加价
	private String orderId;// 得主的订单号

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getAuctionId() {
		return auctionId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public String getBigImg() {
		return bigImg;
	}

	public String getSamllImg() {
		return samllImg;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTrueTime() {
		return trueTime;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getLowerIncrease() {
		return lowerIncrease;
	}

	public String getMaxIncrease() {
		return maxIncrease;
	}

	public String getOrderId() {
		return orderId;
	}
}
