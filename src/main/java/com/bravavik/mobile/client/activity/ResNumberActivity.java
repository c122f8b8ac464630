package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Shows the res_number layout and menu only.
 */
public class ResNumberActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_number);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.res_number, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
