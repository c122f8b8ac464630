/*
 * Shows the back-shell goods that match a phone model. The "model" extra fills the search box, and
 * OtherShellAsy fetches page "1" with up to "20" items in the background. onPostExecute turns each
 * item into a name and price row for a SimpleAdapter and shows the row count. The search button
 * re-reads the box and fetches again, and the delete image clears the box. Tapping a row builds a
 * DiyModels from the chosen goods and opens backshell_selfActivity with the same extras that
 * BackshellActivity sends. model and diyGoodsList are shared by the background task and the UI
 * handlers.
 */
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.DiyGoodsByModel;
import com.bravavik.mobile.client.domain.DiyModels;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.BackShellService;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backshell_other_resulfActivity extends MenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView backShellList;
	private TextView searchPhoneText;
	private ImageView deleteBut;
	private Button searchShellBut;
	private TextView searchPhoneInfoText;
	private TextView searchShellCountText;
	private String model;
	private List<DiyGoodsByModel> diyGoodsList;
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * Static, so it is shared by every instance in the process. After the first load completes,
	 * later loads show no progress dialog, even from a new instance of this screen.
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
		// Null if the activity was started without a "model" extra.
		model = getIntent().getStringExtra("model");
		searchPhoneText.setText(model);
	}
	private void setOnClick(){
		deleteBut.setOnClickListener(this);
		searchShellBut.setOnClickListener(this);
		backShellList.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backshell_other_delete:
			searchPhoneText.setText("");
			break;
		case R.id.backshell_other_search:
			// model must be updated before starting the task because doInBackground reads the
			// field.
			model = searchPhoneText.getText().toString().trim();
			startAsy();
			break;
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
	public void onItemClick(AdapterView<?> array, View arg1, int position, long arg3) {
			// Ignores taps before results arrive, or when the list has been cleared to null.
			if (diyGoodsList == null || position >= diyGoodsList.size()) {
				return;
			}
			DiyGoodsByModel goods = diyGoodsList.get(position);
			// Repackages the goods as a DiyModels so backshell_selfActivity gets the same
			// "diyModels" extra as from BackshellActivity; the name comes from getModel, not
			// getDiyName.
			DiyModels diyModels = new DiyModels();
			diyModels.setDiyModelId(goods.getDiyId());
			diyModels.setDiyModelName(goods.getModel());
			diyModels.setDiyModelPrice(goods.getDiyPrice());
			diyModels.setDiyImg(goods.getDiyImg());
			Intent otherShellIntent = new Intent(this , backshell_selfActivity.class);
			otherShellIntent.putExtra("backShellPay", goods.getDiyPrice());
			otherShellIntent.putExtra("diyId", goods.getDiyId());
			otherShellIntent.putExtra("diyModels", diyModels);
			startActivity(otherShellIntent);
	}
	private class OtherShellAsy extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// The network-error callback does nothing here.
			List<DiyGoodsByModel> list = new BackShellService().getDiyGoodsByModel(new ArrayList<Parameter>(),
					model, "1", "20", Backshell_other_resulfActivity.this, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}
					});
			// A non-null msg on the first item marks the response as a message instead of data;
			// the list then becomes null and is shown as zero rows.
			diyGoodsList = list != null && list.get(0).getMsg() == null ? list : null;
			return null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Dismisses only under the same flag that made onPreExecute show the dialog.
			if(FIRST_TIME_LOAD){
				mProgressDialog.dismiss();
			}
			FIRST_TIME_LOAD=false;
			searchPhoneInfoText.setText(model);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (diyGoodsList != null) {
				for (DiyGoodsByModel goods : diyGoodsList) {
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("name", goods.getDiyName());
					row.put("price", "￥" + goods.getDiyPrice());
					rows.add(row);
				}
			}
			// Equals the number of rows shown, "0" when the list is null.
			searchShellCountText.setText(String.valueOf(rows.size()));
			// The keys "name" and "price" fill the type and pay text views of the shared row
			// layout; the row image is not bound.
			backShellList.setAdapter(new SimpleAdapter(Backshell_other_resulfActivity.this, rows,
					R.layout.backshell_list_item, new String[] { "name", "price" },
					new int[] { R.id.backshell_type, R.id.backshell_pay }));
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
