/*
 * Builds a DIY activity page from server data. onCreate measures the screen width and reads the
 * article id, the comma-separated activity ids and the current user id from the intent and cache.
 * It then starts DiyActInfoAsyncTask, which fetches the page info and downloads its images off the
 * main thread. On completion the info is preprocessed and handed to DiyPageAdapter, which lays the
 * page into the LinearLayout, and onDestroy has that adapter recycle its bitmaps. Resume and pause
 * are reported to the two statistics libraries.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.lorraria.mobile.client.adapter.DiyPageAdapter;
import com.bravavik.mobile.client.domain.DiyActInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DiyDateArrangementUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;

public class DiyActivity extends MenuActivity {

	private LayoutInflater mLayoutInflater;
	private LinearLayout mLinearLayout;
	private HiCDMAProgressBarView mHiCDMAProgressBarView;
	private DiyActInfo rawDiyActInfo;
	private int screenWidth;
	private String acticleID;
	private String[]actID;
	private DiyPageAdapter mDiyPageAdapter;
	private String userID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diyframe_main);
		mLinearLayout=(LinearLayout) findViewById(R.id.LinearLayout);
		mLayoutInflater=getLayoutInflater();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels is passed to the adapter for sizing the page.
		screenWidth = dm.widthPixels;
		mHiCDMAProgressBarView =new HiCDMAProgressBarView(this);
		getDate(getIntent());
		new DiyActInfoAsyncTask().execute("222");	

	}



	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
                IRMonitor.getInstance(this).onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
                IRMonitor.getInstance(this).onPause();
	}

	/**
	 * 初始化数据
	 */
	private void getDate(Intent intent){
		acticleID=intent.getStringExtra("articleID");
		// A missing actIDarray becomes an empty array; otherwise "a,b" splits into {"a","b"}.
		actID=intent.getStringExtra("actIDarray")==null?new String[]{}:intent.getStringExtra("actIDarray").split(",");
	        UserLoginResponseBody mUserLoginResponseBody = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache().get("currentUser");
		// Without a cached user, or without a user id, the literal "8067" is sent as the user id.
		if(mUserLoginResponseBody==null){
		    userID="8067";
		}else{
		    if(mUserLoginResponseBody.getUserId()==null){
			userID="8067";
		    }else{
			userID=mUserLoginResponseBody.getUserId();
		    }
		}
		
	}
	
	class DiyActInfoAsyncTask extends AsyncTask<String,Void,DiyActInfo>{

		@Override
		protected DiyActInfo doInBackground(String... arg0) {
			UserService mUserService=new UserService();
			APIService.NetExceptionCallBack mCallBack=new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					
				}
			};
			// If the fetch throws, rawDiyActInfo keeps its earlier value (null on a first run) and
			// that value is returned; if only the image download throws, the fetched info is still
			// returned without all of its images.
			DiyActInfo mDiyActInfo=null;
			try {
				rawDiyActInfo=mUserService.diyActInfo(acticleID, userID, actID, new ArrayList(), DiyActivity.this, mCallBack);
				DiyDateArrangementUtils.downlaodImage(rawDiyActInfo, mImageCacheManager);
				mDiyActInfo=rawDiyActInfo;
			} catch (Exception e) {
				e.printStackTrace();
				mDiyActInfo=rawDiyActInfo;
			}
			return mDiyActInfo;
		}

		@Override
		protected void onPreExecute() {
			mHiCDMAProgressBarView.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(DiyActInfo result) {
			if(result!=null){
				result=DiyDateArrangementUtils.toPreprocessing(result, mImageCacheManager);
				// The adapter receives the raw info, while createDIYPage receives the preprocessed
				// result.
				mDiyPageAdapter=new DiyPageAdapter(mLinearLayout,mLayoutInflater,rawDiyActInfo,screenWidth,mImageCacheManager,DiyActivity.this);
				mDiyPageAdapter.createDIYPage(result);
			}
			mHiCDMAProgressBarView.dismiss();
			super.onPostExecute(result);
		}
		
	}
	@Override
	protected void onDestroy() {
		// The adapter exists only if a non-null result arrived, so it is checked before recycling.
		if(mDiyPageAdapter!=null){
			mDiyPageAdapter.recycleBitmap();
		}
		super.onDestroy();
	}

}
