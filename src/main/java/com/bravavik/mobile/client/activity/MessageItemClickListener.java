package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavik.mobile.client.domain.UserMessage;

// 点击消息，打开消息详情
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageItemsActivity activity;

	MessageItemClickListener(MessageItemsActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position maps straight into messages, so the adapter's rows must follow the same order.
		UserMessage message = activity.messages.get(position);
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		intent.putExtra("account", activity.currentUser == null ? null : activity.currentUser.getUserName());
		intent.putExtra("messageBody", message.getContent());
		intent.putExtra("title", message.getTitle());
		intent.putExtra("msgId", message.getMessageId());
		intent.putExtra("readFlag", message.getReadFlag());
		// 打开即为已读
		message.setReadFlag("1");
		activity.startActivity(intent);
	}
}
