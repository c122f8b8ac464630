package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 会员购买的DIY背壳定制券（diy.getMemberDiyGoods）
 */
public class MemberDiyGoods implements Serializable {

	/**
	 * Fixed at 1, so adding fields keeps old serialized copies readable. Changing this value
	 * breaks that.
	 */
	private static final long serialVersionUID = 1L;

	private String diyName;// 名称
	private String diyDate;// 购买时间
	private String diyPrice;// 价格
	private String diyImg;// 图片地址
	private String cardNo;// 卡号
	/**
	 * cardNo and cardPassword are plain Strings. Along with imageData, they go into the serialized
	 * form like every other field.
	 */
	private String cardPassword;// 卡密
	private byte[] imageData;// 下载的图片
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getDiyName() {
		return diyName;
	}

	public void setDiyName(String diyName) {
		this.diyName = diyName;
	}

	public String getDiyDate() {
		return diyDate;
	}

	public void setDiyDate(String diyDate) {
		this.diyDate = diyDate;
	}

	public String getDiyPrice() {
		return diyPrice;
	}

	public void setDiyPrice(String diyPrice) {
		this.diyPrice = diyPrice;
	}

	public String getDiyImg() {
		return diyImg;
	}

	public void setDiyImg(String diyImg) {
		this.diyImg = diyImg;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	/**
	 * Returns the stored array itself, not a copy, so a change made through either reference is
	 * seen by both.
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
