/*
 * Holds a single isLottery string with a getter and setter.
 */
package com.bravavik.mobile.client.domain;

public class LotteryNum {
	
	private String isLottery;

	public String getIsLottery() {
		return isLottery;
	}

	public void setIsLottery(String isLottery) {
		this.isLottery = isLottery;
	}
	
}
