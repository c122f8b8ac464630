/*
 * Holds a group's style and colour strings together with a list of DiyActive entries, each reached
 * through a plain getter and setter. The class only stores what it is given and checks none of it.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.List;

public class DiyGroup implements Serializable {

	/**
	 * Same value as in DiyListInfo; serialized forms of this class stay readable only while this
	 * number is kept.
	 */
	private static final long serialVersionUID = 1741882081562396445L;

	private String groupStyle;
	private String groupBlackColor;

	/**
	 * 活动
	 */
	private List<DiyActive> active;

	public String getGroupStyle() {
		return groupStyle;
	}

	public void setGroupStyle(String groupStyle) {
		this.groupStyle = groupStyle;
	}

	public String getGroupBlackColor() {
		return groupBlackColor;
	}

	public void setGroupBlackColor(String groupBlackColor) {
		this.groupBlackColor = groupBlackColor;
	}

	/**
	 * Static accessor returning the constant above; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<DiyActive> getActive() {
		return active;
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through getActive.
	 */
	public void setActive(List<DiyActive> active) {
		this.active = active;
	}

}
