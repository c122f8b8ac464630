package com.bravavik.mobile.client.domain;

/**
 * 商品图片：大图与两种缩略图
 */
public class GoodsPictures {

	private String code;
	private String msg;
	private String goodsId;
	private String imgUrl;
	/**
	 * The 80 and 120 thumbnails and imgUrl are independent strings. Any one may be null while the
	 * others are set, so check each before loading.
	 */
	private String thumbUrl80;
	private String thumbUrl120;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGoodsId() { return goodsId; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public String getThumbUrl80() { return thumbUrl80; }
	public void setThumbUrl80(String thumbUrl80) { this.thumbUrl80 = thumbUrl80; }
	public String getThumbUrl120() { return thumbUrl120; }
	public void setThumbUrl120(String thumbUrl120) { this.thumbUrl120 = thumbUrl120; }
}
