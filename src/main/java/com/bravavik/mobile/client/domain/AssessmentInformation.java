package com.bravavik.mobile.client.domain;

/**
 * 商品评论
 */
public class AssessmentInformation {

	private String code;
	private String msg;
	private String userName;
	private String title;
	private String content;
	private String rank;
	private String commentTime;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
	public String getCommentTime() { return commentTime; }
	public void setCommentTime(String commentTime) { this.commentTime = commentTime; }
}
