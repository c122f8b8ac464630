package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 筛选结果中的商品
 */
public class GoodsFilterResponseBody implements Serializable {

	private String code;
	private String msg;
	private String itemCount;
	private String goodsId;
	private String goodsName;
	private String goodsNameLong;
	private String goodsThumb;
	private String shopPrice;
	private String marketPrice;
	/**
	 * Named giftInfo here, as in SerachGoods, while Goods and GoodsGroupResponseBody call it
	 * goodsGiftInfo.
	 */
	private String giftInfo;
	/**
	 * imageData is serializable state like the rest, so a serialized instance carries the whole
	 * downloaded thumbnail.
	 */
	private byte[] imageData;// 下载的缩略图

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getItemCount() { return itemCount; }
	public void setItemCount(String itemCount) { this.itemCount = itemCount; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public String getGoodsNameLong() { return goodsNameLong; }
	public void setGoodsNameLong(String goodsNameLong) { this.goodsNameLong = goodsNameLong; }
	public String getGoodsThumb() { return goodsThumb; }
	public void setGoodsThumb(String goodsThumb) { this.goodsThumb = goodsThumb; }
	public String getShopPrice() { return shopPrice; }
	public void setShopPrice(String shopPrice) { this.shopPrice = shopPrice; }
	public String getMarketPrice() { return marketPrice; }
	public void setMarketPrice(String marketPrice) { this.marketPrice = marketPrice; }
	public String getGiftInfo() { return giftInfo; }
	public void setGiftInfo(String giftInfo) { this.giftInfo = giftInfo; }
	/**
	 * Getter and setter pass the array itself, not a copy. Writing into it through either
	 * reference changes this bean's image.
	 */
	public byte[] getImageData() { return imageData; }
	public void setImageData(byte[] imageData) { this.imageData = imageData; }
}
