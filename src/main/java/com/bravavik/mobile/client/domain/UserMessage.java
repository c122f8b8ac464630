package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 我的消息（userInfo.getMemberMessages）
 */
public class UserMessage implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String messageId;// 消息编号
	private String title;// 标题
	private String content;// 内容
	private String sender;// 发送人
	/**
	 * Kept as the text received. Parse it before sorting by time.
	 */
	private String sendDate;// 发送时间
	/**
	 * Only "1" is documented. Test with "1".equals(readFlag) so a null flag does not throw.
	 */
	private String readFlag;// "1":已读
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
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
