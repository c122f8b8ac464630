package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 兑换码兑奖的收货信息（JSON 提交，也作为 Intent 附加数据）
 */
public class ZhiJianZhengBaBean implements Serializable {

	/**
	 * Spelled goodId and zipCode, unlike goodsId and zipcode elsewhere. Map them by hand when
	 * copying from UserAddressInfo.
	 */
	private String goodId;
	private String loveAnimeId;
	private String memberId;
	private String name;
	private String address;
	private String zipCode;
	private String email;
	private String mobile;
	/**
	 * Sent as an Intent extra, so every field must stay Serializable. All are String now.
	 */
	private String tel;

	public String getGoodId() { return goodId; }
	public void setGoodId(String goodId) { this.goodId = goodId; }
	public String getLoveAnimeId() { return loveAnimeId; }
	public void setLoveAnimeId(String loveAnimeId) { this.loveAnimeId = loveAnimeId; }
	public String getMemberId() { return memberId; }
	public void setMemberId(String memberId) { this.memberId = memberId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
}
