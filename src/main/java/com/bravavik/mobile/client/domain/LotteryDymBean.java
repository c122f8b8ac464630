/*
 * Holds display settings for a lottery screen: a skin image, a button top margin, and the result
 * area's margin, padding, text colour, text size and image, each as a string behind a getter and
 * setter. The class stores what it is given and checks nothing.
 */
package com.bravavik.mobile.client.domain;

public class LotteryDymBean {
	
	private String skinPic;
	
	/**
	 * Margins, padding and text size are strings, so a value such as "12" must be parsed before it
	 * can be used as a size; a non-numeric value fails only at that parse.
	 */
	private String lotteryBtnMarginTop;
	
	private String lotteryResultMarginTop;
	
	private String lotteryResultPadding;
	
	/**
	 * Colour is text too; its format is whatever the caller supplies, as nothing here checks it.
	 */
	private String lotteryResultTextColor;
	
	private String lotteryResultTextSize;
	
	private String lotteryResultPic;
	
	public String getLotteryResultMarginTop() {
		return lotteryResultMarginTop;
	}

	
	public void setLotteryResultMarginTop(String lotteryResultMarginTop) {
		this.lotteryResultMarginTop = lotteryResultMarginTop;
	}

	
	public String getLotteryResultPadding() {
		return lotteryResultPadding;
	}

	
	public void setLotteryResultPadding(String lotteryResultPadding) {
		this.lotteryResultPadding = lotteryResultPadding;
	}

	
	public String getLotteryResultTextColor() {
		return lotteryResultTextColor;
	}

	
	public void setLotteryResultTextColor(String lotteryResultTextColor) {
		this.lotteryResultTextColor = lotteryResultTextColor;
	}

	
	public String getLotteryResultTextSize() {
		return lotteryResultTextSize;
	}

	
	public void setLotteryResultTextSize(String lotteryResultTextSize) {
		this.lotteryResultTextSize = lotteryResultTextSize;
	}

	
	public String getLotteryResultPic() {
		return lotteryResultPic;
	}

	
	public void setLotteryResultPic(String lotteryResultPic) {
		this.lotteryResultPic = lotteryResultPic;
	}

	
	public String getSkinPic() {
		return skinPic;
	}

	
	public void setSkinPic(String skinPic) {
		this.skinPic = skinPic;
	}

	
	public String getLotteryBtnMarginTop() {
		return lotteryBtnMarginTop;
	}

	
	public void setLotteryBtnMarginTop(String lotteryBtnMarginTop) {
		this.lotteryBtnMarginTop = lotteryBtnMarginTop;
	}
	
	
	
}
