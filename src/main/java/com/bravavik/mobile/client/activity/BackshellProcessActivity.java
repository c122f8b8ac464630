/*
 * Shows the back-shell process layout; backshellJump is public and takes a View, the signature a
 * layout onClick attribute needs, and opens BackshellActivity.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class BackshellProcessActivity extends MenuActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backsell_progress);
	
		
	}
public void backshellJump(View v){
	Intent startIntent = new Intent();
	startIntent.setClass(this, BackshellActivity.class);
	startActivity(startIntent);
	

}
}
