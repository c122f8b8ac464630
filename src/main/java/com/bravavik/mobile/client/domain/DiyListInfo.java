/*
 * Holds an activity title, introduction, colour and image strings plus an untyped info list, each
 * with a plain getter and setter. Nothing is checked or copied; values read back exactly as they
 * were set, or null if never set.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.List;

public class DiyListInfo implements Serializable {

	private static final long serialVersionUID = 1741882081562396445L;

	private String actTitle;

	private String actIntroduce;

	private String blackColor;

	private String blackImage;

	/**
	 * info is a raw List, so the compiler checks no element type; callers cast each element, and a
	 * wrong type fails only at that cast.
	 */
	private List info;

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

	public List getInfo() {
		return info;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so edits to that list are seen through
	 * getInfo.
	 */
	public void setInfo(List info) {
		this.info = info;
	}

	/**
	 * Static accessor for the serialVersionUID constant; it touches no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
