package com.bravavik.mobile.client.domain;

/**
 * 推送服务器下发的一条消息。code 100 为有消息，105 为没有消息。
 * mLoad 为 "1"（或 "app应用"）时按 type/searchID 在客户端内跳转，否则打开 detId 的网页。
 */
public class NotiMessage {

	private String id;
	/**
	 * This is an int, so an unfilled message reads code 0, which is neither 100 nor 105.
	 */
	private int code;
	private String title;
	private String details;
	private String detailsText;
	private String picUrl;
	private String type;
	private String searchID;
	private String detId;
	private String mLoad;
	private boolean pushForce;

	/**
	 * There are no setters. Fields stay null, 0 or false unless filled by code that writes private
	 * fields directly.
	 */
	public String getId() {
		return id;
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

	public String getDetailsText() {
		return detailsText;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getType() {
		return type;
	}

	public String getSearchID() {
		return searchID;
	}

	public String getDetId() {
		return detId;
	}

	public String getmLoad() {
		return mLoad;
	}

	public boolean isPushForce() {
		return pushForce;
	}
}
