package com.bravavik.mobile.client.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserMessage;
import com.lorraria.mobile.client.adapter.CompatibleAdapterExt;

// 消息列表的行：未读消息的标题加粗
class MessageRowBinder implements CompatibleAdapterExt.AdapterCallBack {
	final MessageItemsActivity activity;

	MessageRowBinder(MessageItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public View setItemView(View view, int position) {
		UserMessage message = activity.messages.get(position);
		// Any flag other than "1", including null, counts as unread.
		boolean unread = !"1".equals(message.getReadFlag());
		((TextView) view.findViewById(R.id.message_title)).setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
		return view;
	}
}
