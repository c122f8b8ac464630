package com.bravavik.mobile.client.activity;

// 消息列表的行回调
class MessageRowCallback {
	final MessageItemsActivity activity;

	MessageRowCallback(MessageItemsActivity activity) {
		this.activity = activity;
	}
}
