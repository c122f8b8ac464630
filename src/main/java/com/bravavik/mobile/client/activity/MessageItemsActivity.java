/*
 * Lists the signed-in user's messages. onCreate finds the user id in the cached "currentUser",
 * retries the cache lookup with this activity as context, and falls back to a fixed id. onStart
 * calls selectfun(4) and starts LoadMessagesTask with the user id, "1" and "20". The list
 * therefore reloads each time the screen becomes visible. showMessages turns the loaded list into
 * rows for the adapter and keeps the list in the messages field.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserMessage;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorraria.mobile.client.adapter.CompatibleAdapterExt;

/**
 * 我的消息
 */
public class MessageItemsActivity extends MenuActivity {	

	ListView messageList;
	List<UserMessage> messages;
	UserService messageManager;
	UserLoginResponseBody currentUser;
	private String userId;
	
	//填充消息列表
	static void showMessages(MessageItemsActivity activity, List messages) {
		// Each element must be a UserMessage, or the cast throws. Every row maps "title", "sender"
		// and "time", and these keys match the from array bound to the three item views.
		List<Map<String, Object>> rows = new ArrayList<>();
		activity.messages = messages;
		for (int i = 0; i < messages.size(); i++) {
			UserMessage message = (UserMessage) messages.get(i);
			Map<String, Object> row = new HashMap<>();
			row.put("title", message.getTitle());
			row.put("sender", message.getSender());
			row.put("time", message.getSendDate());
			rows.add(row);
		}
		String[] from = {"title", "sender", "time"};
		int[] to = {R.id.message_title,
				R.id.message_sender,
				R.id.message_time};
		// Two row backgrounds are passed to the adapter along with the row binder.
		int[] rowBackgrounds = {R.drawable.list_even_row,
				R.drawable.list_odd_row};
		MessageRowBinder rowBinder = new MessageRowBinder(activity);
		new MessageRowCallback(activity);
		CompatibleAdapterExt adapter = new CompatibleAdapterExt(activity, rows, R.layout.user_message_item, from, to, rowBackgrounds, rowBinder);
		activity.messageList.setAdapter(adapter);
		activity.messageList.setOnItemClickListener(new MessageItemClickListener(activity, (byte) 0));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_message_view);
		
		
		messageManager = new UserService();
		

		messageList = (ListView)findViewById(R.id.messages_lst);	
		
		ClientController serviceHelper = ClientController.getController();
		serviceHelper.getContext();	
		
		currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		if(currentUser == null){
			currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser",this);	//读取当前用户信息
		}	
		if( currentUser!=null ) {
			userId = currentUser.getUserId();		//userId参数用于查询用户的所有消息条目
		} else {
			userId="000000";
		}
	}
	
	/**
	 * Set to true by onResume and to false by onPause.
	 */
	private boolean isResumed;
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		selectfun(4);
		new LoadMessagesTask(this, (byte) 0).execute(userId,"1","20");//自定义的异步线程
	}
	
	

}
