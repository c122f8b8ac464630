/*
 * A dialog-style screen opened with an "error" extra: on creation it posts that text as user
 * feedback from a background thread, and its retry button opens the "com.bravavik.home" action in
 * a new task and closes itself.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;

/**
 * 异常信息发送
 */
public class MessageDialogAcitvity extends Activity {
	private static final String TAG = "MessageDialogAcitvity";
	private Button mRetryButton;
	private Button mCancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_dialog);
		mRetryButton = (Button) findViewById(R.id.btn_retry);
		mRetryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK starts the home action in a new task before this dialog
				// finishes.
				Intent intent = new Intent("com.bravavik.home");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		// The report is sent once per onCreate, before any button is pressed.
		sendErrorMessage(getIntent());
		
	}
	
	/**
	 * 发送异常信息
	 */
	private void sendErrorMessage(Intent intent) {
		// Final so the thread can read it; it is null when the intent carries no "error" extra.
		final String msg = intent.getStringExtra("error");
		try{
			new Thread(new Runnable() {
				public void run() {
					
					UserService service = new UserService();
		    		UserLoginResponseBody resp = (UserLoginResponseBody)
        			ClientController.getController().getContext().getOverallcache("currentUser");
		    		// An empty id is sent when no user is cached.
		    		String userId = "";
		    		if(resp != null) userId = resp.getUserId();
		    		
		    		// Sends the fixed label "bravavik", device model, Android release, the
		    		// category "异常", the message and an empty list; the surrounding try covers
		    		// only creating and starting the thread, not what run throws.
		    		service.saveUserFeedback(userId,"bravavik", ""+ Build.MODEL, 
		    				""+Build.VERSION.RELEASE,"异常",msg, new ArrayList(), MessageDialogAcitvity.this);
				}
			}).start();
    		
		}catch (Exception e) {
			
		}
	}
}
