/*
 * Holds one top-level classification entry (title, picture, keywords, type and channel search id)
 * together with code and msg, all as Strings read and written directly with no checks. Unlike
 * ChannelLevelOneBean, it has no child list and is not Serializable.
 */
package com.bravavik.mobile.client.domain;

public class ClassificationLevelOneBean {

	private String code;
	private String msg;

	private String classifyTitle;
	private String classifyPic;
	private String classifyKeywords;
	/**
	 * Shares the name channelSearchId with ChannelLevelOneBean, so copying between the two classes
	 * by property name carries this value across.
	 */
	private String channelSearchId;
	private String classifyType;
	public String getClassifyType() {
		return classifyType;
	}

	public void setClassifyType(String classifyType) {
		this.classifyType = classifyType;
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

	public String getClassifyTitle() {
		return classifyTitle;
	}

	public void setClassifyTitle(String classifyTitle) {
		this.classifyTitle = classifyTitle;
	}

	public String getClassifyPic() {
		return classifyPic;
	}

	public void setClassifyPic(String classifyPic) {
		this.classifyPic = classifyPic;
	}

	public String getClassifyKeywords() {
		return classifyKeywords;
	}

	public void setClassifyKeywords(String classifyKeywords) {
		this.classifyKeywords = classifyKeywords;
	}

	public String getChannelSearchId() {
		return channelSearchId;
	}

	public void setChannelSearchId(String channelSearchId) {
		this.channelSearchId = channelSearchId;
	}

}
