package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 员工端公告（salevolqry flag=4 的一行），以 Serializable 附加值 "data" 交给公告详情页
 */
public class StaffPublicInfoBean implements Serializable {

	/**
	 * Keep this value fixed. Changing it makes earlier serialized instances unreadable; both
	 * fields must stay serializable, as String is.
	 */
	private static final long serialVersionUID = 1L;

	private String bulletin_title;
	private String bulletin_newsmsg;

	public String getBulletin_title() {
		return bulletin_title;
	}

	public void setBulletin_title(String bulletin_title) {
		this.bulletin_title = bulletin_title;
	}

	public String getBulletin_newsmsg() {
		return bulletin_newsmsg;
	}

	public void setBulletin_newsmsg(String bulletin_newsmsg) {
		this.bulletin_newsmsg = bulletin_newsmsg;
	}
}
