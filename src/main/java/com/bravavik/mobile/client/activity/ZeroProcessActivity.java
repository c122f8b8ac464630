/*
 * Shows the zero_process layout, and jump, whose View parameter fits an XML onClick binding, opens
 * ZeroActivity with an empty intent.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ZeroProcessActivity extends MenuActivity {

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_process);
	}
	
	
	public void jump(View view){
		Intent intent = new Intent();
		intent.setClass(this, ZeroActivity.class);
		startActivity(intent);
	}
}
