/*
 * Search screen where the user types a phone model. Tapping the search button opens
 * Backshell_other_resulfActivity with the trimmed text in the "model" extra. Only the search
 * button gets a click listener; the delete image is looked up in init but given none.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.bravavik.mobile.client.service.ClientController;

public class Backshell_otherActivity extends MenuActivity implements View.OnClickListener{
	private Button searchShellBut;
	private ImageView delete;
	private AutoCompleteTextView searchPhoneText;
	/**
	 * Obtained when the activity is constructed, before onCreate runs.
	 */
	ClientController controller = ClientController.getController(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backshell_other);
		super.menuFun();
		init();
	}
	private void init(){
		searchShellBut = (Button) findViewById(R.id.backshell_other_search);
		delete = (ImageView) findViewById(R.id.backshell_other_delete);
		searchPhoneText = (AutoCompleteTextView) findViewById(R.id.backshell_other_searchinput);
		searchShellBut.setOnClickListener(this);
	}
	/**
	 * Only the search button is handled; the typed model is passed on as "model".
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backshell_other_search:
			Intent searchIntent = new Intent(this , Backshell_other_resulfActivity.class);
			// Trimmed before sending, so input made only of spaces arrives as an empty string.
			searchIntent.putExtra("model", searchPhoneText.getText().toString().trim());
			startActivity(searchIntent);
			break;
		default:
			break;
		}
		
	}
}
