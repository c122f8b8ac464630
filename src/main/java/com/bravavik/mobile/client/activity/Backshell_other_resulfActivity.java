package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.service.ClientController;

public class Backshell_other_resulfActivity extends MenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView backShellList;
	private TextView searchPhoneText;
	private ImageView deleteBut;
	private Button searchShellBut;
	private TextView searchPhoneInfoText;
	private TextView searchShellCountText;
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * Static, so it persists across instances for the life of the process: only the very first
	 * load in the process shows the progress dialog.
	 */
	private static boolean FIRST_TIME_LOAD=true;
	
	ClientController controller = ClientController.getController(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backshell_other_resulf);
		super.menuFun();
		init();
		setOnClick();
		startAsy();
	}
	
	private void init(){
		searchPhoneText = (TextView)findViewById(R.id.backshell_other_searchinput);
		deleteBut = (ImageView) findViewById(R.id.backshell_other_delete);
		searchShellBut = (Button) findViewById(R.id.backshell_other_search);
		searchPhoneInfoText  = (TextView) findViewById(R.id.backshell_other_resulf_txt);
		searchShellCountText = (TextView) findViewById(R.id.backshell_other_resulf_int_value);
		backShellList = (ListView) findViewById(R.id.backshell_other_resulf_middle);
	}
	private void setOnClick(){
		deleteBut.setOnClickListener(this);
		searchShellBut.setOnClickListener(this);
		backShellList.setOnItemClickListener(this);
	}
	/**
	 * No ids are handled, so the delete and search clicks registered in setOnClick do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}
	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
	}
	private void startAsy(){
		OtherShellAsy otherShellAsy = new OtherShellAsy();
		otherShellAsy.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> array, View arg1, int arg2, long arg3) {
			// Opens the detail screen without any extras, unlike the model list.
			Intent otherShellIntent = new Intent(this , backshell_selfActivity.class);
			startActivity(otherShellIntent);
	}
	private class OtherShellAsy extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// No data is loaded here; the task only drives the progress dialog.
			return null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Dismiss only when the dialog was shown; on later loads mProgressDialog may be null
			// or from an earlier instance.
			if(FIRST_TIME_LOAD){
				mProgressDialog.dismiss();
			}
			FIRST_TIME_LOAD=false;
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			//只有在第一次加载数据的时候才显示进度条
			if(FIRST_TIME_LOAD == true){
				onLoading();
			}
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		
	}
}
