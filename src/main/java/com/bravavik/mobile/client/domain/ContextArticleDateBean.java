/*
 * Holds the same String fields as ChannelLevelOneBean (code, msg and the six channel fields) but
 * without the subChannels list, so it describes a single flat entry. Every accessor reads or
 * writes one field directly, and the class is not Serializable.
 */
package com.bravavik.mobile.client.domain;

public class ContextArticleDateBean {

	private String code;
	private String msg;

	/**
	 * These field names match ChannelLevelOneBean's, so copying between the two classes by
	 * property name transfers all of them and leaves out only subChannels.
	 */
	private String channelTitle;
	private String channelPic;
	private String channelDescribe;
	private String channelKeywords;
	private String channelType;
	private String channelSearchId;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public String getChannelPic() {
		return channelPic;
	}

	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}

	public String getChannelDescribe() {
		return channelDescribe;
	}

	public void setChannelDescribe(String channelDescribe) {
		this.channelDescribe = channelDescribe;
	}

	public String getChannelKeywords() {
		return channelKeywords;
	}

	public void setChannelKeywords(String channelKeywords) {
		this.channelKeywords = channelKeywords;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getChannelSearchId() {
		return channelSearchId;
	}

	public void setChannelSearchId(String channelSearchId) {
		this.channelSearchId = channelSearchId;
	}

}
