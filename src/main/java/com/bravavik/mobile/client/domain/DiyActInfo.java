/*
 * Groups the display settings for one activity page as Strings: title, introduction, link,
 * background image and colour, animation URL, style and duration, and an ad id, plus a list of
 * DiyGroup entries. Accessors read and write the fields directly with no checks. The class is
 * Serializable with a fixed version id, which getSerialversionuid exposes statically.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义活动
 */
public class DiyActInfo implements Serializable{

	/**
	 * The fixed id keeps previously serialized instances readable after compatible field changes.
	 * Changing this number makes every earlier stream fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1741882081562396445L;
	
	private String actTitle; //标题
	private String actIntroduce; //简介
	private String adNextTo; //广告链接
	private String blackImage; //黑图地址
	private String blackColor; //黑图颜色
	private String animalUrl; //动画Url
	private String animalStyle; //动画样式
	private String animalTime; //动画时长
	private String advertisementNumber; //列表上广告栏的广告id
	
	
	/**
	 * Serializing an instance also serializes this list and each of its elements, so it succeeds
	 * only if the list implementation and every element are serializable. The setter stores the
	 * caller's list reference, not a copy.
	 */
	private List<DiyGroup> group;


	public String getAdvertisementNumber() {
		return advertisementNumber;
	}

	public void setAdvertisementNumber(String advertisementNumber) {
		this.advertisementNumber = advertisementNumber;
	}

	public String getAdNextTo() {
		return adNextTo;
	}

	public void setAdNextTo(String adNextTo) {
		this.adNextTo = adNextTo;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public String getActIntroduce() {
		return actIntroduce;
	}

	public void setActIntroduce(String actIntroduce) {
		this.actIntroduce = actIntroduce;
	}

	public String getBlackColor() {
		return blackColor;
	}

	public void setBlackColor(String blackColor) {
		this.blackColor = blackColor;
	}

	public String getBlackImage() {
		return blackImage;
	}

	public void setBlackImage(String blackImage) {
		this.blackImage = blackImage;
	}

	public String getAnimalUrl() {
		return animalUrl;
	}

	public void setAnimalUrl(String animalUrl) {
		this.animalUrl = animalUrl;
	}

	public String getAnimalStyle() {
		return animalStyle;
	}

	public void setAnimalStyle(String animalStyle) {
		this.animalStyle = animalStyle;
	}

	public String getAnimalTime() {
		return animalTime;
	}

	public void setAnimalTime(String animalTime) {
		this.animalTime = animalTime;
	}

	public List<DiyGroup> getGroup() {
		return group;
	}

	public void setGroup(List<DiyGroup> group) {
		this.group = group;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
