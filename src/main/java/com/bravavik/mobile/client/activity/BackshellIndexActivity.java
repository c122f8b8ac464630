/*
 * Entry screen with a single button that opens BackshellProcessActivity. The layout is set in
 * onCreate, but the button lookup and its listener are set in onStart, so they are redone each
 * time the screen becomes visible.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class BackshellIndexActivity extends MenuActivity {

	private Button mButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backshell_index);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Repeated on every start; setting the listener again replaces the previous one.
		init();
		buttonOnClickListener();
	}

	
	private void init()
	{
		mButton = (Button) findViewById(R.id.backshell_index_button);
	}
	
	private void buttonOnClickListener()
	{
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent it = new Intent(BackshellIndexActivity.this, BackshellProcessActivity.class);
				startActivity(it);
			}
		});
	}
	
	
}
