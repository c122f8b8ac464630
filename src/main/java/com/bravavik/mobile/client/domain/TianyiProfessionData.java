package com.bravavik.mobile.client.domain;

/**
 * 天翼生活应用产品页的内容：图标、名称、评分、预览图、大图与介绍
 */
public class TianyiProfessionData {
	/**
	 * Unset, icon stays 0 and both arrays stay null. Nothing here keeps imgIds and bigImgIds the
	 * same length.
	 */
	private int icon;
	private String name;
	private float rating;
	private int[] imgIds;
	private int[] bigImgIds;
	private String text;

	public int getIcon() { return icon; }
	public void setIcon(int icon) { this.icon = icon; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public float getRating() { return rating; }
	public void setRating(float rating) { this.rating = rating; }
	/**
	 * The array is returned and stored as is, not copied, so edits through either side are shared.
	 */
	public int[] getImgIds() { return imgIds; }
	public void setImgIds(int[] imgIds) { this.imgIds = imgIds; }
	public int[] getBigImgIds() { return bigImgIds; }
	public void setBigImgIds(int[] bigImgIds) { this.bigImgIds = bigImgIds; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
}
