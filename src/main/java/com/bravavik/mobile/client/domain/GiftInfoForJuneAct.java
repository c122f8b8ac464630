package com.bravavik.mobile.client.domain;

/**
 * 购机赠品
 */
public class GiftInfoForJuneAct {

	/**
	 * Not Serializable, unlike Goods. isBuy is a String, not a boolean, so callers compare its
	 * text, and an unset value reads as null.
	 */
	private String code;
	private String msg;
	private String giftId;
	private String name;
	private String imgUrl;
	private String isBuy;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGiftId() { return giftId; }
	public void setGiftId(String giftId) { this.giftId = giftId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public String getIsBuy() { return isBuy; }
	public void setIsBuy(String isBuy) { this.isBuy = isBuy; }
}
