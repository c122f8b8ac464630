/*
 * Models a channel node that can nest. Besides code, msg and the String display fields, each
 * instance holds a list of child nodes of the same type, so a whole channel hierarchy is one tree
 * of these objects. All methods are plain getters and setters with no checks.
 */
package com.bravavik.mobile.client.domain;

import java.util.List;

public class ChannelLevelOneBean {

	private String code;
	private String msg;

	private String channelTitle;
	private String channelPic;
	private String channelDescribe;
	private String channelKeywords;
	private String channelType;
	private String channelSearchId;
	
	/**
	 * This list stays null until setSubChannels is called. The setter keeps the caller's list
	 * reference rather than a copy, so later changes to that list show up here. Code walking the
	 * tree has to treat a null or empty list as a leaf at every level.
	 */
	private List<ChannelLevelOneBean> subChannels;
	
	public List<ChannelLevelOneBean> getSubChannels() {
		return subChannels;
	}

	public void setSubChannels(List<ChannelLevelOneBean> subChannels) {
		this.subChannels = subChannels;
	}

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
