/*
 * Feeds a chat list with one row per ChatMessage, picking one of four layouts by direction (sent
 * or received) and by whether the message is text. getView builds a new row each time and stores
 * it by position for getItem. When the row being built is the one stored in
 * MainVoiceActivity.onClickItem, the handler is notified.
 */
package com.lorraria.mobile.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.MainVoiceActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.ChatMessage;

import java.util.HashMap;
import java.util.List;

public class ChattingAdapter extends BaseAdapter
{
	protected static final String TAG = "ChattingAdapter";
	
	private List<ChatMessage> mChatMessageList;
	
	private Context mContext;
	
	/**
	 * Maps each position to the last row getView built for it, so getItem returns null for
	 * positions not yet drawn.
	 */
	private HashMap<Integer, View> mCacheData = new HashMap<Integer, View>();
	
	private Handler handler;
	
	public ChattingAdapter(Context context, List<ChatMessage> data, Handler handler)
	{
		this.mContext = context;
		this.mChatMessageList = data;
		this.handler = handler;
	}
	
	/**
	 * Replaces the whole backing list and redraws; a null list gives a count of zero.
	 */
	public void setMessageList(List<ChatMessage> items)
	{
		this.mChatMessageList = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		if(mChatMessageList != null && mChatMessageList.size() > 0)
		{
			return mChatMessageList.size();
		} 
		return 0;
	}

	@Override
	public View getItem(int position)
	{
		return mCacheData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ChatMessage chatMessage = mChatMessageList.get(position);
		if(chatMessage != null)
		{
			chatMessage.getChatType();
			Integer type = ChatMessage.CHAT_TEXT;
		}
		
		// A new holder and layout are made on every call, so convertView is not reused.
		ViewHolder holder = new ViewHolder();
		
		if(MainVoiceActivity.onClickItem == position){
			// The message's what field carries the position, e.g. 2 when row 2 is rebuilt while it
			// is the clicked item.
			handler.sendEmptyMessage(position);
		}
		//发送的消息
		if(chatMessage.getDirection() == ChatMessage.USER_SEND)
		{
			if(chatMessage.getChatType() == ChatMessage.CHAT_TEXT){
				holder.flag = 1;
				convertView = LayoutInflater.from(mContext).inflate(R.layout.chatting_item_to, null);
			}else{
				holder.flag = 4;
				convertView = LayoutInflater.from(mContext).inflate(R.layout.chatting_item_to_picture, null);
				convertView.setTag(holder);
			}
		}
		//收到的消息
		else if(chatMessage.getDirection() == ChatMessage.USER_RECEIVE)
		{
			if(chatMessage.getChatType() == ChatMessage.CHAT_TEXT){
				holder.flag = 0;
				convertView = LayoutInflater.from(mContext).inflate(R.layout.chatting_item_from, null);
			}else{
				holder.flag = 3;
				convertView = LayoutInflater.from(mContext).inflate(R.layout.chatting_item_from_picture, null);
				
			}
		}
		//设置聊天内容
	
		holder.text = ((TextView)(convertView.findViewById(R.id.chatting_content_itv)));
		holder.chattTimeTv = ((TextView)(convertView.findViewById(R.id.chatting_time_text)));
		convertView.setTag(holder);
		
		holder.text.setText(chatMessage.getChatContent());
		if(chatMessage.getChatType() == ChatMessage.CHAT_VOICE)
		{
			// Only voice messages show a duration, suffixed with a double-prime mark, e.g. 7
			// becomes 7″.
			holder.chattTimeTv.setText(chatMessage.getChatDuration() + "″");
		}
			mCacheData.put(position, convertView);
		return convertView;
	}

	static class ViewHolder { 
		  TextView text; 
		  TextView chattTimeTv;
		  /**
		   * Row kind: 1 sent text, 4 sent non-text, 0 received text, 3 received non-text.
		   */
		  int flag; 
		 } 
	
}
