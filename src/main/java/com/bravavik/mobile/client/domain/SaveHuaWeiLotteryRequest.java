package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 抽奖奖品的收货信息（JSON 提交）
 */
public class SaveHuaWeiLotteryRequest implements Serializable {

	private String awardsId;
	private String memberId;
	private String name;
	private String address;
	/**
	 * zipCode and mobile are Strings, so leading zeros survive. As numbers, "010020" would become
	 * 10020.
	 */
	private String zipCode;
	private String mobile;

	public String getAwardsId() { return awardsId; }
	public void setAwardsId(String awardsId) { this.awardsId = awardsId; }
	public String getMemberId() { return memberId; }
	public void setMemberId(String memberId) { this.memberId = memberId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getZipCode() { return zipCode; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
}
