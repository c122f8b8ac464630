/*
 * Login screen. onCreate loads the layout, reads the cached "currentUser" entry through
 * ClientController, binds the sign-in button and creates the login and account requesters. onStart
 * attaches a new SignInClickListener each time the activity becomes visible.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.request.LoginRequester;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientController;

public class Sign_in_Activity extends Activity{
	//登录界面

	private ClientController appService;
	
	Button signInButton;
	
	UserLoginResponseBody currentUser;
	
	LoginRequester loginRequester;
	TuanService accountRequester;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		appService = ClientController.getController();
		appService.getContext();
		// The cached value is cast to UserLoginResponseBody; a missing entry stays null, while an
		// entry of another type would make the cast throw.
		currentUser = (UserLoginResponseBody)ClientController.getController().getContext().getOverallcache("currentUser", (Context) this);
		
		signInButton = (Button) findViewById(R.id.sign_in);
		
		loginRequester = new LoginRequester();
		accountRequester=new TuanService();
	}

	

	@Override
	protected void onStart() {
		// The listener is set before super.onStart and is replaced by a fresh one on every start.
		signInButton.setOnClickListener(new SignInClickListener(this));
		
		super.onStart();
	}

	
}
