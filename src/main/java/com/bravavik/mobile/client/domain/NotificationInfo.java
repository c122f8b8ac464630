/*
 * Holds one notification message (address, id, type, time, title, content, source, author,
 * transfer id) and a response code and message, all as strings. Each field has a plain getter and
 * setter; nothing is parsed or checked, so notif_time stays text.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class NotificationInfo implements Serializable{

    /**
    * 首选消息推送商的信息
    */
    private String notif_url;

    /**
    * 消息ID
    */
    private String notif_id;

    /**
    * 消息类型
    */
    private String notif_type;

    /**
    * 消息时间
    */
    private String notif_time;

    /**
    * 消息标题
    */
    private String notif_title;

    /**
    * 消息内容
    */
    private String notif_content;

    /**
    * 消息源
    */
    private String notif_source;

    /**
    * 消息作者
    */
    private String notif_author;

    /**
     * No default; reads null until setTransfer_id runs.
     */
    private String transfer_id;

    
    /**
     * 响应码
     */
    private String code;
    
    /*
     * 响应消息
     */
    private String msg;
    
    
	
	public String getNotif_url() {
		return notif_url;
	}

	
	/**
	 * The parameter name differs from the field, so the bare assignment reaches the field;
	 * renaming the parameter to notif_url would shadow the field and make this line a no-op.
	 */
	public void setNotif_url(String notifUrl) {
		notif_url = notifUrl;
	}

	
	public String getNotif_id() {
		return notif_id;
	}

	
	public void setNotif_id(String notifId) {
		notif_id = notifId;
	}

	
	public String getNotif_type() {
		return notif_type;
	}

	
	public void setNotif_type(String notifType) {
		notif_type = notifType;
	}

	
	public String getNotif_time() {
		return notif_time;
	}

	
	/**
	 * Time is stored as given; no format or time zone is applied here.
	 */
	public void setNotif_time(String notifTime) {
		notif_time = notifTime;
	}

	
	public String getNotif_title() {
		return notif_title;
	}

	
	public void setNotif_title(String notifTitle) {
		notif_title = notifTitle;
	}

	
	public String getNotif_content() {
		return notif_content;
	}

	
	public void setNotif_content(String notifContent) {
		notif_content = notifContent;
	}

	
	public String getNotif_source() {
		return notif_source;
	}

	
	public void setNotif_source(String notifSource) {
		notif_source = notifSource;
	}

	
	public String getNotif_author() {
		return notif_author;
	}

	
	public void setNotif_author(String notifAuthor) {
		notif_author = notifAuthor;
	}

	
	public String getTransfer_id() {
		return transfer_id;
	}

	
	/**
	 * Same pattern as the other setters: assignment without "this." works only because the
	 * parameter name differs from the field.
	 */
	public void setTransfer_id(String transferId) {
		transfer_id = transferId;
	}

	
	public String getCode() {
		return code;
	}

	
	public void setCode(String code) {
		this.code = code;
	}

	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
