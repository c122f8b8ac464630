/*
 * Represents one chat message in two independent shapes. The short constructors set a direction
 * and content pair, while the longer ones build a user-to-user record with sender, receiver, send
 * flag, type, and either text or duration and path. No method links the two shapes, so direction
 * and chatIsSend are never kept in step.
 */
package com.bravavik.mobile.client.domain;

public class ChatMessage {
		
	public static final Integer USER_SEND =0;
	public static final Integer USER_RECEIVE =1;// 0 发送消息  1 接收消息	
	
	public static final Integer CHAT_TEXT = 11;; //文字聊天
	public static final Integer CHAT_VOICE = 13; //语音聊天
   
	
	private int direction;
	private String content;
		
	private String userId;
    private String userIdReceive;
    private Integer chatIsSend; //0 发送  1接收
    private String chatContent;
    private Integer chatType;
    private Integer chatDuration;
    private String chatPath;
    
	
	
	public Integer getChatIsSend() {
		return chatIsSend;
	}

	public void setChatIsSend(Integer chatIsSend) {
		this.chatIsSend = chatIsSend;
	}

	public ChatMessage() {
	}

	public ChatMessage(int direction) {
		super();
		this.direction = direction;
	}

	public ChatMessage(int direction, String content) {
		super();
		this.direction = direction;
		this.content = content;
	}
	
	/**
	 * Leaves chatContent null while setting chatDuration and chatPath. The five-argument
	 * constructor below does the opposite, setting chatContent and leaving chatDuration and
	 * chatPath null.
	 */
	public ChatMessage(String userId,String userIdReceive,Integer chatIsSend,Integer chatType,Integer chatDuration,String chatPath) {
		this.userId = userId;
		this.userIdReceive = userIdReceive;
		this.chatIsSend = chatIsSend;
		this.chatType = chatType;
		this.chatDuration = chatDuration;
		this.chatPath = chatPath;
	}
	
	public ChatMessage(String userId,String userIdReceive,int chatIsSend,String chatContent,Integer chatType) {
		this.userId = userId;
		this.userIdReceive = userIdReceive;
		this.chatIsSend = chatIsSend;
		this.chatContent = chatContent;
		this.chatType = chatType;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public CharSequence getContent() {
		return content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserIdReceive() {
		return userIdReceive;
	}

	public void setUserIdReceive(String userIdReceive) {
		this.userIdReceive = userIdReceive;
	}

	/**
	 * Unboxes the Integer field, so it throws NullPointerException when chatIsSend was never set,
	 * as after the no-argument or direction constructors. getChatIsSend returns that null instead.
	 */
	public int isChatIsSend() {
		return chatIsSend;
	}

	/**
	 * Overloads the Integer setter above: an int argument selects this version, and a null can
	 * only be passed through the Integer one.
	 */
	public void setChatIsSend(int chatIsSend) {
		this.chatIsSend = chatIsSend;
	}

	public String getChatContent() {
		return chatContent;
	}

	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}

	public Integer getChatType() {
		return chatType;
	}

	public void setChatType(Integer chatType) {
		this.chatType = chatType;
	}

	public Integer getChatDuration() {
		return chatDuration;
	}

	public void setChatDuration(Integer chatDuration) {
		this.chatDuration = chatDuration;
	}

	public String getChatPath() {
		return chatPath;
	}

	public void setChatPath(String chatPath) {
		this.chatPath = chatPath;
	}
	
}
