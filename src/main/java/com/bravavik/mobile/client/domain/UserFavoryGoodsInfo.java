package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 我收藏的商品（userInfo.favoryGoods）
 */
public class UserFavoryGoodsInfo implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String favoryId;// 收藏编号
	private String goodsId;// 商品编号
	private String goodsName;// 商品名称
	private String goodsThumb;// 缩略图地址
	/**
	 * Prices are kept as the text received. Parse them before comparing or computing.
	 */
	private String shopPrice;// 商城价
	private String marketPrice;// 市场价
	private String goodsGiftInfo;// 赠品信息
	private String promoteTitle;// 促销活动标题
	/**
	 * Null until the thumbnail at goodsThumb is fetched. As a field of a Serializable class, the
	 * bytes are written out with the object.
	 */
	private byte[] imageData;// 下载的缩略图
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getFavoryId() {
		return favoryId;
	}

	public void setFavoryId(String favoryId) {
		this.favoryId = favoryId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getGoodsGiftInfo() {
		return goodsGiftInfo;
	}

	public void setGoodsGiftInfo(String goodsGiftInfo) {
		this.goodsGiftInfo = goodsGiftInfo;
	}

	public String getPromoteTitle() {
		return promoteTitle;
	}

	public void setPromoteTitle(String promoteTitle) {
		this.promoteTitle = promoteTitle;
	}

	/**
	 * Returns the stored array itself, not a copy. Writing into it changes this object's image.
	 */
	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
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
