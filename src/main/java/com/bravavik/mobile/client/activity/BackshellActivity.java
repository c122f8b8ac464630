/*
 * Shows a list of back-shell models fetched from the server and opens the purchase screen for the
 * tapped one. onCreate finds the list view and starts BackShellAsy. That task shows a progress
 * dialog, calls getDiyModels off the UI thread, then on the UI thread either installs
 * BackShellListAdp or shows a toast. diyModelsList is shared by the background fetch, the adapter
 * setup and onItemClick, so taps do nothing until a fetch has stored a non-empty list. Each row
 * image comes from a file cache keyed by the MD5 of its URL, or is loaded asynchronously and
 * matched back to its ImageView by tag.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.DiyModels;
import com.bravavik.mobile.client.entitys.ViewHolder;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.BackShellService;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class BackshellActivity extends MenuActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Latest fetch result; null when the service returned null or an empty list.
	 */
	private List<DiyModels > diyModelsList;
	private ListView backShellList;
	/**
	 * Model of the row most recently bound in getView, overwritten for every row; onItemClick uses
	 * its own local instead.
	 */
	private DiyModels diyModels;
	private ProgressDialog mProgressDialog;
	private Asynchronous asy;
	private String phoneType;
	/**
	 * Created by the adapter constructor and used to pick alternating row backgrounds.
	 */
	private ItemBackgroud mItemBackgroud;
	/**
	 * Id of the notification that opened this screen, 0 when the intent has no such extra.
	 */
	private int notification_id;
	
	private boolean payPointTag=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backshell);
		init();
		setOnClick();
		startAsy();
		
	}
	
	private void init(){
		backShellList = (ListView) findViewById(R.id.backshell_list);
		
		this.notification_id=this.getIntent().getIntExtra("notification_id", 0);
		// Clears the notification that launched this screen so it does not stay in the status bar.
		GetConfig.cancelNotif(this, notification_id);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Re-read from the shared overall cache every time the activity becomes visible.
		phoneType = (String)contorller.getContext().getOverallcache().get("phoneType");
		
	}
	private void setOnClick(){
		backShellList.setOnItemClickListener(this);
	}
	
	/**
	 * Runs synchronously inside doInBackground with an empty parameter list; page number and page
	 * size are passed as strings. It sets diyModelsList itself and also returns it, with an empty
	 * result turned into null so callers only need a null check.
	 */
	private List<DiyModels> getDiyModels(String pageNo , String maxNum){
		List<Parameter> parameters = new ArrayList<Parameter>();
		diyModelsList = new BackShellService().getDiyModels(parameters, pageNo, maxNum, this, new APIService.NetExceptionCallBack() {
			
			@Override
			public void netExceptionCallback(int flag) {
				// mProgressDialog is already set because onPreExecute runs before the fetch
				// starts.
				mProgressDialog.dismiss() ;
				switch (flag) {
				// Flag 1 restarts the whole load with a new task and a new dialog; any other flag
				// just stops the load after dismissing the dialog.
				case 1:
					startAsy() ;
					break;
				default:
					break;
				}
			}
		});
		
		if(diyModelsList == null || diyModelsList.size() == 0){
			return null;
		}
		return diyModelsList;
	}
	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		// Cancelable, so the back key hides the dialog while the fetch keeps running.
		mProgressDialog.setCancelable(true);
	}
	private void startAsy(){
		BackShellAsy backShellAsy = new BackShellAsy();
		backShellAsy.execute();
	}
	@Override
	public void onItemClick(AdapterView<?> array, View arg1, int position,
			long arg3) {
		
		if(diyModelsList == null || diyModelsList.size() == 0){
			return ;
		}
		DiyModels diyModels = diyModelsList.get(position);

		if(diyModels == null){
			return ;
		}
		// The whole model is put in the "diyModels" extra, so DiyModels must be Serializable or
		// Parcelable; price and id are also sent as separate extras.
		Intent localBackShellIntent = new Intent(this , backshell_selfActivity.class);
		localBackShellIntent.putExtra("backShellPay", diyModels.getDiyModelPrice());
		localBackShellIntent.putExtra("diyId", diyModels.getDiyModelId());
		localBackShellIntent.putExtra("diyModels", diyModels);
		startActivity(localBackShellIntent);
		
	}
	class BackShellAsy extends AsyncTask<String , String , String>{

		@Override
		protected String doInBackground(String... params) {
			
			// The result is kept in the field and the returned value is ignored; onPostExecute
			// reads the field.
			diyModelsList = getDiyModels("0", "20");
			
				return null;
		
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss() ;
			}
			
			if(diyModelsList!=null ){
				// A non-null msg on the first entry marks the response as a message instead of
				// data. For example, a one-item list whose msg is set shows the toast. A null list
				// shows nothing at all.
				if(diyModelsList != null && diyModelsList.get(0).getMsg()==null){
					BackShellListAdp backShellAdp = new BackShellListAdp(
							BackshellActivity.this , 0 , diyModelsList);
					backShellList.setAdapter(backShellAdp);
				}
				else {
					Toast.makeText(BackshellActivity.this, "没有拿到数据哦~", Toast.LENGTH_SHORT).show() ;
				}
			}
			
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is showing during the
			// fetch.
			onLoading() ;
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	
	}
	private class BackShellListAdp extends ArrayAdapter<DiyModels>{
		
		private List<DiyModels > diyModelsList;
		
		public BackShellListAdp(Context context, int textViewResourceId,
				List<DiyModels> diyModelsList) {
			super(context, textViewResourceId, diyModelsList);
			this.diyModelsList = diyModelsList;
			mItemBackgroud = new ItemBackgroud();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new loader is created for every row bound and also kept in the asy field.
			asy = new Asynchronous(BackshellActivity.this);
			// convertView is ignored, so every call inflates and tags a fresh row view.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.backshell_list_item, null);
			ViewHolder vh = new ViewHolder();
			vh.backShellListBack = (ImageView) view.findViewById(R.id.listback);
			vh.backshellIv = (ImageView) view.findViewById(R.id.backshell_img);
			vh.backShellPayTv = (TextView) view.findViewById(R.id.backshell_pay);
			vh.backShellType = (TextView) view.findViewById(R.id.backshell_type);
			
			view.setTag(vh);
			
			// For example, position 3 with two backgrounds gives index 1, so rows alternate
			// between the two bars.
			int tempint = position % mItemBackgroud.itembacks.length ;
			vh.backShellListBack.setBackgroundDrawable(getResources().getDrawable(mItemBackgroud.itembacks[tempint])) ;
			
			
			diyModels = diyModelsList.get(position);

			String imageUrl = diyModels.getDiyImg(); //image URL
			// The MD5 of the URL names the cache file, read back as FILEPATH + hash + ".image".
			String imageName = Md5Util.md5(imageUrl); //cache file name
			
			// The URL tag lets the load callback find the ImageView still showing this image; if
			// no view in the list carries the tag any more, the bitmap is dropped.
			vh.backshellIv.setTag(imageUrl);
			//Check cache
			Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH +imageName+".image");
			// decodeFile gives null when the file is missing or undecodable; the placeholder is
			// shown until the async load finishes.
			if(cachedImage == null){
				vh.backshellIv.setImageResource(R.drawable.product_thum_default);
				asy.loadBitmap(imageUrl, imageName, new Asynchronous.ImageCb() {
					
					@Override
					public void imagecb(Bitmap obj, String imageUrl) {
						ImageView imageViewByTag = (ImageView) backShellList.findViewWithTag(imageUrl);
						if(imageViewByTag != null){
							imageViewByTag.setImageBitmap(obj);
						}
					}
				});
			}else{
				vh.backshellIv.setImageBitmap(cachedImage);
			}
					
			vh.backShellPayTv.setText("￥"+diyModels.getDiyModelPrice());
			vh.backShellType.setText(diyModels.getDiyModelName());
			
			return view;
		}
		
	}
	private final class ItemBackgroud{
		public int[] itembacks = {R.drawable.backshell_order_listbar1, R.drawable.backshell_order_listbar2};

	}
}
