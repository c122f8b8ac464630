/*
 * Staff-side training lookup screen: the staff member picks an activity, then a phone model
 * offered for that activity, then opens a result screen for that model. On creation it wires the
 * views and starts ActivityTask to load the activity list for the current user. Choosing an
 * activity in its dialog resets any model choice and starts MobileModleTask to load that
 * activity's models. The search button only proceeds once a model bean is selected. Both tasks
 * show a progress view before loading and dismiss it when done, and both write to the shared list,
 * array and selection fields that the click handlers read.
 */
package com.bravavik.mobile.staff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffSearchActivityBean;
import com.bravavik.mobile.client.domain.StaffSearchMobileModileBean;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换用户后天主页面之 培训查询
 * */
public class StaffTrainActivity extends StaffIndexHomeActivity{
	
	private ImageButton backClientBtn;
	private Button backHome;
	private ImageButton selectActivityBtn;
	private ImageButton selectMobileModileBtn;
	private TextView selectActivityText;
	private TextView selectMobileModileText;
	private Button search;
	
	private HiCDMAProgressBarView mProgressDialog;
	
	private StaffService mStaffService;
	/**
	 * Each list is kept index-aligned with its name array: index i of mActivitys or mMobileModles
	 * is the display name of element i of the matching list, so a dialog's chosen index can look
	 * up the bean directly.
	 */
	private List<StaffSearchActivityBean> mStaffSearchActivityBeans;
	private List<StaffSearchMobileModileBean> mStaffSearchMobileModileBeans;
	/**
	 * Stays null until a model is picked in its dialog, and is reset to null whenever a new
	 * activity is chosen; trainSearch refuses to continue while it is null.
	 */
	private StaffSearchMobileModileBean mSelectedMobileModileBean;
	private StaffSearchActivityBean mSelectedActivityBean;
	private String[] mActivitys;
	private String[] mMobileModles;
	
	/**
	 * Index of the pre-checked row in each choice dialog; both start at 0, so the first row is
	 * checked until the user picks another.
	 */
	private int CURRENT_ACTION = 0;
	private int CURRENT_MODLE = 0;
	
	/**
	 * A single Toast is reused so that a new message replaces the one on screen instead of queuing
	 * behind it.
	 */
	private Toast toast = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_staff_train);
		
		SysApplication.getInstance().addActivity(this);
		
		init();
		initData();
	}
	
	private void init(){
		backClientBtn = (ImageButton)findViewById(R.id.staff_train_top_back_client);
		backClientBtn.setOnClickListener(this);
		
		backHome = (Button)findViewById(R.id.staff_train_back_home);
		backHome.setOnClickListener(this);
		
		selectActivityBtn = (ImageButton)findViewById(R.id.staff_train_content_action);
		selectActivityBtn.setOnClickListener(this);
		
		selectActivityText = (TextView)findViewById(R.id.staff_train_action_text);
		
		selectMobileModileBtn = (ImageButton)findViewById(R.id.staff_train_content_modle);
		selectMobileModileBtn.setOnClickListener(this);
		
		selectMobileModileText = (TextView)findViewById(R.id.staff_train_mobile_modle_text);
		
		search = (Button)findViewById(R.id.staff_staff_train_search_btn);
		search.setOnClickListener(this);
	}
	
	private void initData(){
		mStaffService = new StaffService();
		
		initActivityTask();
	}
	
	private void initActivityTask(){
		ActivityTask task = new ActivityTask();
		// userName comes from StaffIndexHomeActivity and is passed as the operator number for the
		// activity query.
		task.execute(new String[]{userName});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){ 
			case R.id.staff_train_top_back_client:{
				backClient();
				break;
			}case R.id.staff_train_back_home:{
				super.backHome(this);
				break;
			}case R.id.staff_train_content_action:{
				// ActivityTask turns an empty or failed load into an empty list, so this check
				// shows the "no activity" toast in that case.
				if(mStaffSearchActivityBeans != null && mStaffSearchActivityBeans.size()>0){
					createActivityDialog();
				}else{
					showTextToast("没有可选择的活动");
				}
				break;
			}case R.id.staff_train_content_modle:{
				// If an activity is selected but the model list has not loaded yet (still null),
				// neither branch below matches and the click does nothing.
				if( (mSelectedActivityBean !=null) && (mStaffSearchMobileModileBeans!=null) && (mStaffSearchMobileModileBeans.size()>0) ){
					createMobileModleDialog();
				}else{
					if(mSelectedActivityBean==null){
						showTextToast("请先选择活动");
					}else if(mStaffSearchMobileModileBeans!=null && mStaffSearchMobileModileBeans.size()==0){
						showTextToast("没有可选择的机型");
					}
				}
				break;
			}case R.id.staff_staff_train_search_btn:{
				trainSearch();
				break;
			}
		}
	}
	
	private void backClient(){
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity116.class);
		startActivity(intent);
		finish();
	}
	
	private void trainSearch(){
		Intent intent = new Intent();
		if(mSelectedMobileModileBean !=null ){
			// The result screen receives the model id and name as the "model_id" and "model_name"
			// extras.
			intent.putExtra("model_id", mSelectedMobileModileBean.getModel_id());
			intent.putExtra("model_name", mSelectedMobileModileBean.getModel_name());
			intent.setClass(this, StaffTrainSearchResultActivity.class);
			startActivity(intent);
		}else{
			showTextToast("请选择机型");
		}
	}
	
	private void showTextToast(String msg){
		if(toast == null){
			// The application context is used so the Toast does not hold a reference to this
			// activity.
			toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
		}
		toast.show();
	}
	
	private void createActivityDialog(){
		new AlertDialog.Builder(this).setTitle("选择活动")  
        .setSingleChoiceItems(mActivitys, CURRENT_ACTION, new DialogInterface.OnClickListener() {  
  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	CURRENT_ACTION = which;
            	selectActivityText.setText(mActivitys[which]);
            	// For example, picking the third row sets CURRENT_ACTION to 2, shows mActivitys[2]
            	// and selects bean 2 from the aligned list.
            	mSelectedActivityBean = mStaffSearchActivityBeans.get(which);
                // The previous model choice belonged to the old activity, so it is cleared before
                // the new model list is fetched.
                clearModleDialog();
            	dialog.dismiss();
            	
            	MobileModleTask task = new MobileModleTask();
        		// The string argument is not read; doInBackground takes the action id from
        		// mSelectedActivityBean.
        		task.execute(new String[]{""});
            }  
        })  
        .show();
	}
	
	private void createMobileModleDialog(){
		new AlertDialog.Builder(this).setTitle("选择手机机型")  
        .setSingleChoiceItems(mMobileModles, CURRENT_MODLE, new DialogInterface.OnClickListener() {  
  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	CURRENT_MODLE = which;
            	selectMobileModileText.setText(mMobileModles[which]);
            	mSelectedMobileModileBean = mStaffSearchMobileModileBeans.get(which);
                dialog.dismiss();  
            }  
        })  
        .show();
	}
	
	private void clearModleDialog(){
		CURRENT_MODLE = 0;
    	mSelectedMobileModileBean = null;
    	selectMobileModileText.setText("选择手机机型");
	}
	
	private void onLoading(){
        // A new progress view is created on every load, and mProgressDialog keeps only the most
        // recent one.
        mProgressDialog = new HiCDMAProgressBarView(this);
        mProgressDialog.show();
    }
	
	private class ActivityTask extends AsyncTask<String, Void, List<StaffSearchActivityBean> >{
		@Override
		protected List<StaffSearchActivityBean> doInBackground(String... params) {
			final String mOper_no = params[0];
			List<Parameter> parameters = new ArrayList<Parameter>();			
			List<StaffSearchActivityBean> activitys = mStaffService.staffSearchActivity(parameters, mOper_no, StaffTrainActivity.this, new APIService.NetExceptionCallBack(){
				@Override
				public void netExceptionCallback(int flag) {
					// On flag 1 the same query is started again as a new task with the same
					// operator number; other flags start nothing.
					if(1 == flag){
						new ActivityTask().execute(new String[]{mOper_no});
					}
				}
			});
			// An empty result is turned into null, so onPostExecute handles empty and failed loads
			// through the same branch.
			if(activitys == null || activitys.size() <= 0){
				activitys = null;
			}
			return activitys;
		}
		
		@Override
		protected void onPostExecute(
				List<StaffSearchActivityBean> result) {
			if (result!= null){
				mStaffSearchActivityBeans = result;
				mActivitys = new String[result.size()];
				for(int i=0; i<result.size(); i++){
					String action_name = result.get(i).getAction_name();
					mActivitys[i] = action_name;
				}
			}else{
				// An empty list and a zero-length array are stored instead of null, so the click
				// guard reads size 0 and shows a toast.
				mStaffSearchActivityBeans = new ArrayList<StaffSearchActivityBean>();
				mActivitys = new String[0];
			}
			
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
		}
		
		@Override
		protected void onPreExecute() {
			onLoading();
		}
	}
	
	private  class MobileModleTask extends AsyncTask<String, Void, List<StaffSearchMobileModileBean>>{
		
		@Override
		protected List<StaffSearchMobileModileBean> doInBackground(
				String... params) {
			String action_id="";
			// With no selected activity the query is sent with an empty action id.
			if(mSelectedActivityBean!=null){
				action_id = mSelectedActivityBean.getAction_id();
			}
			
			final String actionIdForRetry = action_id; 
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<StaffSearchMobileModileBean> modiles = mStaffService.staffSearchMobileModile(parameters, action_id,"",StaffTrainActivity.this, new APIService.NetExceptionCallBack(){
				@Override
				public void netExceptionCallback(int flag) {
					if(1 == flag){
						new MobileModleTask().execute(new String[]{actionIdForRetry});
					}
				}
			});
			// On an empty or failed result, the model fields are already reset here on the
			// background thread, and null is returned so onPostExecute resets them again.
			if(modiles ==null||modiles.size()<=0 ){
				mStaffSearchMobileModileBeans = new ArrayList<StaffSearchMobileModileBean>();
				mMobileModles = new String[0];
				modiles = null;
			}
			return modiles;
		}
		
		@Override
		protected void onPostExecute(
				List<StaffSearchMobileModileBean> result) {
			if (result!= null){
				mStaffSearchMobileModileBeans = result;
				mMobileModles = new String[result.size()];
				for(int i=0; i<result.size(); i++){
					// Only the model name is shown in the dialog; the id is read from the selected
					// bean when the search starts.
					String modle = result.get(i).getModel_name();
					mMobileModles[i] = modle;
				}
			}else{
				mStaffSearchMobileModileBeans = new ArrayList<StaffSearchMobileModileBean>();
				mMobileModles = new String[0];
			}

			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
		}
		
		@Override
		protected void onPreExecute() {
			onLoading();
		}
	}

}
