package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 搜索结果中的商品（goods.serachGoods），选中后由 ClientService.sGoods2Goods 转成 Goods
 */
public class SerachGoods implements Serializable {

	/**
	 * Serializable without serialVersionUID. Changing fields changes the derived id and breaks
	 * earlier serialized copies.
	 */
	private String code;
	private String msg;
	/**
	 * All values are Strings, including prices, rate and count. Parse them before arithmetic or
	 * sorting, since "100" orders before "99" as text.
	 */
	private String itemCount;
	/**
	 * Every Goods field except goodsStatus has a same-named counterpart here.
	 */
	private String goodsId;
	private String goodsName;
	private String goodsNameLong;
	private String shopPrice;
	private String marketPrice;
	/**
	 * Both giftInfo and goodsGiftInfo exist here. Goods has only goodsGiftInfo, so giftInfo has no
	 * same-named field there.
	 */
	private String giftInfo;
	private String goodsGiftInfo;
	private String goodsRate;
	private String goodsBrandId;
	private String goodsBrandName;
	private String goodsCategoryId;
	private String goodsCategoryName;
	private String goodsThumb;
	private String promoteTitle;
	private String shortDesc;
	private String goodsDesc;
	private String goodsPreviewImg;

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
	public String getShopPrice() { return shopPrice; }
	public void setShopPrice(String shopPrice) { this.shopPrice = shopPrice; }
	public String getMarketPrice() { return marketPrice; }
	public void setMarketPrice(String marketPrice) { this.marketPrice = marketPrice; }
	public String getGiftInfo() { return giftInfo; }
	public void setGiftInfo(String giftInfo) { this.giftInfo = giftInfo; }
	public String getGoodsGiftInfo() { return goodsGiftInfo; }
	public void setGoodsGiftInfo(String goodsGiftInfo) { this.goodsGiftInfo = goodsGiftInfo; }
	public String getGoodsRate() { return goodsRate; }
	public void setGoodsRate(String goodsRate) { this.goodsRate = goodsRate; }
	public String getGoodsBrandId() { return goodsBrandId; }
	public void setGoodsBrandId(String goodsBrandId) { this.goodsBrandId = goodsBrandId; }
	public String getGoodsBrandName() { return goodsBrandName; }
	public void setGoodsBrandName(String goodsBrandName) { this.goodsBrandName = goodsBrandName; }
	public String getGoodsCategoryId() { return goodsCategoryId; }
	public void setGoodsCategoryId(String goodsCategoryId) { this.goodsCategoryId = goodsCategoryId; }
	public String getGoodsCategoryName() { return goodsCategoryName; }
	public void setGoodsCategoryName(String goodsCategoryName) { this.goodsCategoryName = goodsCategoryName; }
	public String getGoodsThumb() { return goodsThumb; }
	public void setGoodsThumb(String goodsThumb) { this.goodsThumb = goodsThumb; }
	public String getPromoteTitle() { return promoteTitle; }
	public void setPromoteTitle(String promoteTitle) { this.promoteTitle = promoteTitle; }
	public String getShortDesc() { return shortDesc; }
	public void setShortDesc(String shortDesc) { this.shortDesc = shortDesc; }
	public String getGoodsDesc() { return goodsDesc; }
	public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
	public String getGoodsPreviewImg() { return goodsPreviewImg; }
	public void setGoodsPreviewImg(String goodsPreviewImg) { this.goodsPreviewImg = goodsPreviewImg; }
}
