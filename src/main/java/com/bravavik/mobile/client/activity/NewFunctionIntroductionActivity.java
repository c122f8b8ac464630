/*
 * Shows a swipeable image gallery introducing new features the first time it runs, and otherwise
 * forwards straight to HomeActivity116. onCreate first starts two background tasks. They fetch the
 * push URL, the push interval and the device's phone number, and cache them through the
 * SharedPreferencesUtils store opened under DATA_TAG. Next it checks a one-shot flag in the
 * "newFunctionPref" preferences, then wires the gallery, its adapter and a row of indicator views.
 * The tasks and the view setup run even after the flag check has called finish(), and a stop
 * intent is then sent to ReceivePushService on every launch.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.entitys.AddGallery;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ReceivePushService;
import com.bravavik.mobile.client.utils.MobileNumUtils;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NewFunctionIntroductionActivity extends Activity {
	/**
	 * Drawable resource IDs behind both the gallery adapter and the indicator row; each entry
	 * yields one gallery page and one indicator view.
	 */
	private Integer[] newFunctionImgs = {};

	private LinearLayout tageLay;

	private AddGallery newFunctionGallery;

	/**
	 * Both are written by GetPushUrlTask on its worker thread and read in its onPostExecute, which
	 * runs only after doInBackground has returned.
	 */
	private String pushUrl;
	private String pushInterval;

	/**
	 * Assigned in getPushUrl before either task is executed, because both tasks' onPostExecute
	 * callbacks write through it.
	 */
	SharedPreferencesUtils saveKey;
	public static final String DATA_TAG = "saveClientVariable";
	public static final String USER_MOBILE = "user_mobile_num";
	public static final String codeBravavikPush = "client_push_lausn_url";//推送URL
	public static final String codeBravavikPushInterval = "client_push_lausn_interval";//推送间隔

	SharedPreferences newFunctionPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_function_introduction_start);

		//获取并保存PUSH_URL
		getPushUrl();
		// Runs after the tasks were started, so on later launches the fetched values are still
		// stored even though this redirects to the home screen and finishes.
		showNewFunction();
		initView();
		initGalleryImgs();

		// Clicks are routed to galleryOnclickListener, which leaves the intro only from the third
		// page.
		newFunctionGallery.setOnItemClickListener(new galleryOnclickListener());
		
		//削掉推送
		Intent it  = new Intent("com.aaaa.aaaaa.Stop");
		it.setClass(this, ReceivePushService.class);
		// The stop action is delivered through startService with an explicit class, so
		// ReceivePushService receives it as a start request; this also happens on launches that
		// redirect.
		startService(it);
	}

	@Override
	protected void onPause() {		
		super.onPause();
		// Paired with the calls in onResume so both analytics libraries see matching pause and
		// resume events for this screen.
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	private void getPushUrl() {
		saveKey = new SharedPreferencesUtils(DATA_TAG, this);
		//获取推送URL
		GetPushUrlTask getPushUrl = new GetPushUrlTask();
		// Both tasks are started back to back; they write different keys, so the order in which
		// they finish does not change what ends up stored.
		getPushUrl.execute();
		
		//获取用户手机号
		GetUserMobileNumTask getUserMobileNumTask = new GetUserMobileNumTask();
		getUserMobileNumTask.execute();
	}

	//返回用户手机号
	private String getUserMobileNum(){
		// Called from GetUserMobileNumTask.doInBackground, so the lookup runs off the main thread;
		// a null return is stored as an empty string by that task's onPostExecute.
		MobileNumUtils mn = new MobileNumUtils(NewFunctionIntroductionActivity.this);
		return mn.getMobilePhoneNum(NewFunctionIntroductionActivity.this);
	}
	
	private void showNewFunction(){
		newFunctionPref = getSharedPreferences("newFunctionPref", MODE_PRIVATE);
		// Defaults to true, so a fresh install shows the intro; the flag is cleared immediately,
		// so the intro appears only on the first launch even if the user leaves it early.
		boolean flag = newFunctionPref.getBoolean("showNewFunctionPref", true);
		if (flag) {
			SharedPreferences.Editor edit = newFunctionPref.edit();
			edit.putBoolean("showNewFunctionPref", false);
			// commit writes synchronously, so the flag is already persisted when the intro is
			// displayed.
			edit.commit();//提交
		} else {
			Intent it = new Intent(this, HomeActivity116.class);
			startActivity(it);
			// finish() does not end onCreate; the remaining setup steps still run on this
			// finishing activity.
			finish();
		}
	}
	
	private void initView() {
		newFunctionGallery = (AddGallery) this
				.findViewById(R.id.new_function_imgs);
		newFunctionGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
	}

	private void initGalleryImgs() {
		// The adapter reads newFunctionImgs, so the page count equals the array length.
		newFunctionGallery.setAdapter(new NewFunctionGalleryAdapter());
		tageLay = (LinearLayout) findViewById(R.id.new_tagelay);
		// Adds one WRAP_CONTENT ImageView per image to the indicator row; no drawable is assigned
		// to them here.
		for (int i = 0; i < newFunctionImgs.length; i++) {
			ImageView tageIv = new ImageView(this);
			tageIv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tageLay.addView(tageIv);
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}

	
	/**
	 * 获取推送URL及推送间隔
	 */
	private class GetPushUrlTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
			// The two parameters are fetched one after the other on the worker thread, each with
			// an empty parameter list and the activity as context.
			pushUrl = new UserService().getClientSysParams(codeBravavikPush, parameters, NewFunctionIntroductionActivity.this, null);
			
			List<Parameter> parameters1 = new ArrayList<Parameter>();
			pushInterval = new UserService().getClientSysParams(codeBravavikPushInterval, parameters1, NewFunctionIntroductionActivity.this, null);
			
			// A missing URL becomes an empty string, so onPostExecute always receives a non-null
			// result.
			if (pushUrl != null) {
				return pushUrl;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Writes the URL under a fixed key when nothing is stored, the stored value is empty,
			// or it differs from result; e.g. stored "a" with result "b" is overwritten, while
			// equal values leave the store untouched, and an empty result is written too.
			if (saveKey.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do")==null 
					|| "".equals(saveKey.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do")) 
					|| !result.equals(saveKey.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do"))) {
				saveKey.putValue("http://192.168.0.103:8080/LeapMysql/userAction.do", result);
			}
			
			// A null or empty interval falls back to "60000", so base_push_interval always holds a
			// value once this task finishes.
			if (pushInterval != null && !"".equals(pushInterval)) {
				saveKey.putValue("base_push_interval", pushInterval);//保存推送时间间隔
			} else {
				saveKey.putValue("base_push_interval", "60000");
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	private class GetUserMobileNumTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			return getUserMobileNum();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A null number resets the stored value to an empty string; a non-null one is written
			// only when nothing non-empty is stored or it differs from the stored value.
			if (result != null) {
				if (saveKey.getValue(USER_MOBILE)==null 
						|| "".equals(saveKey.getValue(USER_MOBILE)) 
						|| !result.equals(saveKey.getValue(USER_MOBILE))) {
					saveKey.putValue(USER_MOBILE, result);
				}
			} else {
				saveKey.putValue(USER_MOBILE, "");
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	class NewFunctionGalleryAdapter extends BaseAdapter {
		// 构造函数
		public NewFunctionGalleryAdapter() {

		}

		public int getCount() {
			return newFunctionImgs.length;
		}

		public Object getItem(int position) {

			return newFunctionImgs[position];
		}

		public long getItemId(int position) {
			// The drawable resource ID doubles as the item ID.
			return newFunctionImgs[position];
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ImageView is built on every call; convertView is not reused.
			ImageView iv = new ImageView(NewFunctionIntroductionActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setImageResource(newFunctionImgs[position]);
			return iv;
		}
	}
	
	class galleryOnclickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only a click on the third image (position 2) leaves the intro; clicks on other pages
			// do nothing.
			if (position == 2) {
				Intent it = new Intent(NewFunctionIntroductionActivity.this, HomeActivity116.class);
				startActivity(it);
				finish();
			}
			
		}
	}
}
