/*
 * Serializable record of one gift attached to an order line, with its name, count, type, message
 * and message image kept as strings behind plain accessors.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 商品赠品信息
 * 
 */
public class UserOrderDescOrderlineGifts implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 * The same value appears in UserSuperKillInfo, which causes no clash because the id is checked
	 * per class.
	 */
	private static final long serialVersionUID = -3581254354691711821L;

	/**
	 * 赠品名称
	 */
	private String giftName;
	/**
	 * 赠品数量
	 */
	private String giftNum;
	/**
	 * 赠品类型
	 */
	private String diyType;
	/**
	 * 赠品寄语
	 */
	private String diyWord;
	/**
	 * 赠品寄语图片
	 */
	private String diyImg;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(String giftNum) {
		this.giftNum = giftNum;
	}

	public String getDiyType() {
		return diyType;
	}

	public void setDiyType(String diyType) {
		this.diyType = diyType;
	}

	public String getDiyWord() {
		return diyWord;
	}

	public void setDiyWord(String diyWord) {
		this.diyWord = diyWord;
	}

	public String getDiyImg() {
		return diyImg;
	}

	public void setDiyImg(String diyImg) {
		this.diyImg = diyImg;
	}

}
