/*
 * Builds a staff sales query from a date range and cascading activity, brand and model choices,
 * then hands the collected values to StaffSaleSearchListActivity. Dates come from a wheel dialog
 * and are kept twice: dashed for display and compact for the query. Activity, brand and model
 * lists are each fetched by an AsyncTask that shows the shared progress view. Each task fills a
 * name array aligned by index with the returned bean list and opens a single-choice dialog, and a
 * tap there stores the bean and its id. Choosing an activity clears brand and model, choosing a
 * brand clears model, and models can only be requested once an activity label is shown.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffPhoneBrandInfo;
import com.bravavik.mobile.client.domain.StaffSearchActivityBean;
import com.bravavik.mobile.client.domain.StaffSearchMobileModileBean;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.whellview.DatePickWheelDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 销售查询
 * 
 * */
public class SatffSaleInquiryActivity extends StaffIndexHomeActivity {
	private ImageButton mStaffIndexTopBackClient;// 返回老版首页
	private Button mStaffSalesReportBackHome;// 返回员工首页
	private TextView mStaffSaletimeStart;// 开始时间按钮
	private TextView mStaffSaleTimeEnd;// 结束时间按钮
	private TextView mStaffSaletimeStartShow;// 显示开始时间
	private TextView mStaffSaletimeEndShow;// 显示结束时间
	private RelativeLayout mGetActionButton;// 获取活动
	private RelativeLayout mGetPhoneModel;// 获取机型
	private RelativeLayout mGetPhoneBrand;// 获取品牌
	private TextView mActionName;// 获取活动名称
	private TextView mModleName;// 获取机型名称
	private TextView mBrandName;// 获取品牌名称
	private Button mStaffSaleSearchBut;// 查询按钮

	/**
	 * Compact yyyyMMdd strings sent by the search button; endTime is only set once an end date
	 * passes validation, so after a rejected pick it keeps its previous value, or null.
	 */
	private String startTime;// 开始时间
	private String endTime;// 结束时间

	/**
	 * Ids sent to the results screen; each stays null until its dialog is tapped and is set back
	 * to null when an upstream choice is reopened in onClick.
	 */
	private String mActionID;// 活动id
	private String mModelID;// 机型id
	private String mBrandID;// 品牌id

	/**
	 * Names shown by the activity dialog, aligned by index with mStaffActionList so the tapped
	 * position picks the matching bean.
	 */
	private String[] mActivitys = { "" };

	/**
	 * Used only to compare start and end; mStartTime is assigned together with mStartData, which
	 * lets the end handler use mStartTime != null as its guard before calling mStartData.before.
	 */
	private Date mStartData;// 开日期对象
	private Date mEndData;// 结束时间对象
	private String mStartTime;// 开始时间
	private String mEndTime;// 结束时间
	private final Calendar c = Calendar.getInstance();
	/**
	 * Name arrays for the model and brand dialogs, aligned by index with
	 * mStaffSearchMobileModileList and mStaffPhoneBrandList.
	 */
	private String[] mMobileModles = { "" };
	private String[] mPhoneBrand = { "" };

	/**
	 * Reassigned on each date click; the positive-button handlers read the chosen calendar back
	 * through this field.
	 */
	private DatePickWheelDialog datePickWheelDialog;

	/**
	 * Kept across later activity clicks until another item is tapped, so brand and model requests
	 * keep sending its action id.
	 */
	private StaffSearchActivityBean mSelectedActivityBean;// 当前选中的活动对象
	private List<StaffSearchActivityBean> mStaffActionList;// 活动列表
	private List<StaffSearchMobileModileBean> mStaffSearchMobileModileList;// 手机机型列表
	private List<StaffPhoneBrandInfo> mStaffPhoneBrandList;// 手机品牌列表
	/**
	 * Selected brand; MobileModleTask reads its brand id, and the activity click clears it.
	 */
	private StaffPhoneBrandInfo mStaffPhoneBrand;// 手机品牌对象
	/**
	 * Replaced by each request in onLoading; each onPostExecute dismisses whichever instance the
	 * field holds.
	 */
	private HiCDMAProgressBarView mProgressDialog;// 进度条
	private StaffService mStaffService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.staff_sale_inquiry);
		// init must run before setOnClick, which registers listeners on the views init looks up in
		// the layout set just above.
		init();

		setOnClick();
	}

	/**
	 * 初始化
	 * */
	private void init() {
		mStaffService = new StaffService();
		mStaffIndexTopBackClient = (ImageButton) findViewById(R.id.staff_index_top_back_client);
		mStaffSalesReportBackHome = (Button) findViewById(R.id.staff_sales_report_back_home);
		mStaffSaletimeStart = (TextView) findViewById(R.id.staff_saletime_start);
		mStaffSaleTimeEnd = (TextView) findViewById(R.id.staff_saletime_end);
		mStaffSaletimeStartShow = (TextView) findViewById(R.id.staff_saletime_start_show);
		mStaffSaletimeEndShow = (TextView) findViewById(R.id.staff_saletime_end_show);
		mGetActionButton = (RelativeLayout) findViewById(R.id.staff_sale_inquiry_term);
		mGetPhoneModel = (RelativeLayout) findViewById(R.id.staff_sale_inquiry_jixing);
		mGetPhoneBrand = (RelativeLayout) findViewById(R.id.staff_sale_inquiry_pinpai);
		mActionName = (TextView) findViewById(R.id.staff_sale_inquir_actionname);
		mBrandName = (TextView) findViewById(R.id.staff_sale_inquir_brand);
		mModleName = (TextView) findViewById(R.id.staff_sale_inquir_modle);
		mStaffSaleSearchBut = (Button) findViewById(R.id.staff_sale_search_but);
	}

	/**
	 * 设置点击事件
	 * */
	private void setOnClick() {
		mStaffIndexTopBackClient.setOnClickListener(this);
		mStaffSalesReportBackHome.setOnClickListener(this);
		mStaffSaletimeStart.setOnClickListener(this);
		mStaffSaleTimeEnd.setOnClickListener(this);
		mGetActionButton.setOnClickListener(this);
		mGetPhoneBrand.setOnClickListener(this);
		mGetPhoneModel.setOnClickListener(this);
		mStaffSaleSearchBut.setOnClickListener(this);
	}

	/**
	 * 格式化时间 xxxx-xx-xx
	 * 
	 * @param c
	 * @return
	 */
	private String getFormatTime(Calendar c) {
		// Pads month and day to two digits; Calendar.MONTH counts from zero, so month index 2 with
		// day 5 gives the suffix "-03-05".
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		return new StringBuilder(String.valueOf(year)).append("-")
				.append(decimal.format(month + 1)).append("-")
				.append(decimal.format(day)).toString();
	}

	/**
	 * 格式化时间 xxxxxxxx
	 * 
	 * @param c
	 * @return
	 */
	private String FormatTime(Calendar c) {
		// Same fields as getFormatTime without separators, so month index 2 and day 5 append
		// "0305" to the year; this is the form sent as mStartTime and mEndTime.
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		return new StringBuilder(String.valueOf(year))
				.append(decimal.format(month + 1)).append(decimal.format(day))
				.toString();

	}

	@Override
	public void onClick(View v) {
		// Every view registered in setOnClick dispatches here by its id.
		switch (v.getId()) {
		case R.id.staff_index_top_back_client:
			// Opens HomeActivity116 without finishing this screen, unlike backHome.
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity116.class);
			startActivity(intent);
			break;
		case R.id.staff_sales_report_back_home:
			backHome();
			break;
		case R.id.staff_sale_search_but:
			// Sends whatever has been chosen so far; any unset time or id goes into the bundle as
			// null.
			Intent mIntent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("mStartTime", startTime);
			mBundle.putString("mEndTime", endTime);
			mBundle.putString("mActionID", mActionID);
			mBundle.putString("mModelID", mModelID);
			mBundle.putString("mBrandID", mBrandID);
			mIntent.putExtras(mBundle);
			mIntent.setClass(this, StaffSaleSearchListActivity.class);
			startActivity(mIntent);
			break;
		case R.id.staff_saletime_start:// 开始时间
			datePickWheelDialog = new DatePickWheelDialog.Builder(this)
					.setPositiveButton("确定", new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// This local c shadows the field c; the chosen date fills both the
							// dashed display text and the compact startTime.
							Calendar c = datePickWheelDialog
									.getSetCalendar();
							mStartData = c.getTime();
							mStartTime = getFormatTime(c);
							startTime = FormatTime(c);
							mStaffSaletimeStartShow.setText(mStartTime);
							datePickWheelDialog.dismiss();
						}
					}).setTitle("请选择开始时间")
					.setNegativeButton("取消", null).create();
			datePickWheelDialog.show();
			break;
		case R.id.staff_saletime_end:// 结束时间
			datePickWheelDialog = new DatePickWheelDialog.Builder(this)
					.setPositiveButton("确定", new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Calendar c = datePickWheelDialog
									.getSetCalendar();
							// mEndData and mEndTime are stored before validation, but the shown
							// end date and endTime change only when a start exists and the start
							// Date is strictly before the end; otherwise a toast explains why, and
							// the dialog closes in every case.
							mEndData = c.getTime();
							mEndTime = getFormatTime(c);
							if (mStartTime != null) {
								if (mStartData.before(mEndData)) {
									mStaffSaletimeEndShow
											.setText(getFormatTime(c));
									endTime = FormatTime(c);
								} else {
									Toast.makeText(getApplicationContext(),
											"结束时间必须大于起始时间", Toast.LENGTH_LONG)
											.show();
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"请先选择起始时间", Toast.LENGTH_LONG).show();
							}
							datePickWheelDialog.dismiss();
						}
					}).setTitle("请选择结束时间")
					.setNegativeButton("取消", null).create();
			datePickWheelDialog.show();
			break;
		case R.id.staff_sale_inquiry_term:
			// execute returns at once, so the brand and model labels and ids below are reset to
			// their placeholders before the new activity dialog appears.
			ActionAsy mActionAsy = new ActionAsy();
			mActionAsy.execute();
			if (!mBrandName.getText().toString().equals("品牌")) {
				mBrandName.setText("品牌");
			}
			if (!mModleName.getText().toString().equals("机型")) {
				mModleName.setText("机型");
			}
			mStaffPhoneBrand = null;
			mBrandID = null;
			mModelID = null;
			break;
		case R.id.staff_sale_inquiry_pinpai:
			// A new brand list invalidates any model choice, so only the model label and id are
			// reset; mStaffPhoneBrand stays until a brand is tapped.
			PhoneBrandAsy mPhoneBrandAsy = new PhoneBrandAsy();
			mPhoneBrandAsy.execute();
			if (!mModleName.getText().toString().equals("机型")) {
				mModleName.setText("机型");
			}
			mModelID = null;
			break;
		case R.id.staff_sale_inquiry_jixing:
			// Models need an activity, detected by the label no longer reading the placeholder
			// "活动".
			if (mActionName.getText().toString() != null
					&& !mActionName.getText().toString().equals("活动")) {
				MobileModleTask mMobileModleTask = new MobileModleTask();
				mMobileModleTask.execute();
			} else {
				Toast.makeText(getApplicationContext(), "请先选择活动",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
     * 设置progressDialog
     * */
    private void onLoading() {
        // Each request creates a fresh progress view and stores it in the shared field for
        // onPostExecute to dismiss.
        mProgressDialog = new HiCDMAProgressBarView(this);
        mProgressDialog.show();
    }

	/**
	 * 活动数据请求
	 * */
	private class ActionAsy extends
			AsyncTask<String, String, List<StaffSearchActivityBean>> {

		@Override
		protected List<StaffSearchActivityBean> doInBackground(
				String... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
            // The service receives an empty parameter list plus userName; the network-exception
            // callback does nothing here, so onPostExecute sees only the returned list.
            List<StaffSearchActivityBean> activitys = mStaffService.staffSearchActivity(parameters, userName, SatffSaleInquiryActivity.this, new APIService.NetExceptionCallBack() {
                @Override
                public void netExceptionCallback(int flag) {
                }
            });
			return activitys;
		}

		@Override
		protected void onPostExecute(List<StaffSearchActivityBean> result) {
			if (mProgressDialog != null) {
	            mProgressDialog.dismiss();
	        }
			// A null or empty list both end in the toast; otherwise names are copied in list order
			// so dialog position i maps back to mStaffActionList.get(i).
			if (result != null && result.size() > 0) {
				mStaffActionList = result;
				mActivitys = new String[mStaffActionList.size()];
				for (int i = 0; i < mStaffActionList.size(); i++) {
					String action_name = mStaffActionList.get(i).getAction_name();
					mActivitys[i] = action_name;
				}
				createActivityDialog(mActivitys);
			} else {
				Toast.makeText(SatffSaleInquiryActivity.this, "暂无活动数据", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			onLoading();
			super.onPreExecute();
		}

	}

	/**
	 * 查询品牌（name:brand_id）
	 * */
	private class PhoneBrandAsy extends
			AsyncTask<String, Void, List<StaffPhoneBrandInfo>> {

		@Override
		protected List<StaffPhoneBrandInfo> doInBackground(String... params) {
			String action_id;
			// Without a selected activity the brand request sends an empty action id.
			if (mSelectedActivityBean != null) {
				action_id = mSelectedActivityBean.getAction_id();
			} else {
				action_id = "";
			}
			List<Parameter> parameters = new ArrayList<Parameter>();
			// This local list shares its name with the mStaffPhoneBrand field but does not change
			// it.
			List<StaffPhoneBrandInfo> mStaffPhoneBrand = mStaffService.getStaffPhoneBrandList(parameters, userName, action_id, getApplicationContext(), new APIService.NetExceptionCallBack() {
                @Override
                public void netExceptionCallback(int flag) {
                }
            });
			return mStaffPhoneBrand;
		}

		@Override
		protected void onPostExecute(List<StaffPhoneBrandInfo> result) {
			if (mProgressDialog != null) {
	            mProgressDialog.dismiss();
	        }
			// Same null-or-empty rule as ActionAsy; brand names are copied in order to match
			// mStaffPhoneBrandList.
			if (result != null && result.size() > 0) {
				mStaffPhoneBrandList = result;
				mPhoneBrand = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					String modle = result.get(i).getBrand_name();
					mPhoneBrand[i] = modle;
				}
				createPhoneBrandDialog();
			} else {
				Toast.makeText(SatffSaleInquiryActivity.this, "暂无品牌数据", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			onLoading();
			super.onPreExecute();
		}

	}

	/**
	 * 查询机型(name:model_id)
	 * */
	private class MobileModleTask
			extends
			AsyncTask<String, Void, List<StaffSearchMobileModileBean>> {

		@Override
		protected List<StaffSearchMobileModileBean> doInBackground(
				String... params) {
			String action_id;
			String brand_id;
			// Empty strings are sent when no activity or no brand has been tapped, so models can
			// be requested with only an activity chosen.
			if (mSelectedActivityBean != null) {
				action_id = mSelectedActivityBean.getAction_id();
			} else {
				action_id = "";
			} 
			if (mStaffPhoneBrand != null) {
				brand_id = mStaffPhoneBrand.getBrand_id();
			} else {
				brand_id = "";
			}
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<StaffSearchMobileModileBean> modiles = mStaffService.staffSearchMobileModile(parameters,action_id,brand_id,SatffSaleInquiryActivity.this, new APIService.NetExceptionCallBack() {
                @Override
                public void netExceptionCallback(int flag) {
                }
            });
			return modiles;
		}

		@Override
		protected void onPostExecute(
				List<StaffSearchMobileModileBean> result) {
			if (mProgressDialog != null) {
	            mProgressDialog.dismiss();
	        }
			// Model names are copied in order so position i maps to
			// mStaffSearchMobileModileList.get(i).
			if (result != null && result.size() > 0) {
				mStaffSearchMobileModileList = result;
				mMobileModles = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					String modle = result.get(i).getModel_name();
					mMobileModles[i] = modle;
				}
				createMobileModleDialog();
			} else {
				Toast.makeText(SatffSaleInquiryActivity.this, "暂无机型数据", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			onLoading();
		}

	}

	/**
	 * 活动列表
	 * 
	 * @param actions
	 */
	private void createActivityDialog(final String[] actions) {
		// Item 0 starts checked, but nothing is stored until an item is tapped; the handler reads
		// mActivitys, the same array passed in as actions.
		new AlertDialog.Builder(this).setTitle("选择活动")
				.setSingleChoiceItems(actions, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActionName.setText(mActivitys[which]);
						mSelectedActivityBean = mStaffActionList.get(which);
						mActionID = mSelectedActivityBean.getAction_id();
						dialog.dismiss();
					}
				}).show(); 
	}

	/**
	 * 手机机型列表
	 */
	private void createMobileModleDialog() {
		new AlertDialog.Builder(this).setTitle("选择手机机型")
				.setSingleChoiceItems(mMobileModles, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The tapped position indexes both the name array and the bean list filled
						// by MobileModleTask.
						mModleName.setText(mMobileModles[which]);
						mModelID = mStaffSearchMobileModileList.get(which).getModel_id();
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 手机品牌列表
	 */
	private void createPhoneBrandDialog() {
		new AlertDialog.Builder(this).setTitle("选择手机品牌")
				.setSingleChoiceItems(mPhoneBrand, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Storing the bean, not just its id, lets MobileModleTask read the brand
						// id later.
						mBrandName.setText(mPhoneBrand[which]);
						mStaffPhoneBrand = mStaffPhoneBrandList.get(which);
						mBrandID = mStaffPhoneBrand.getBrand_id();
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 返回员工首页
	 * */
	private void backHome() {
		// Returns to StaffIndexHomeActivity and finishes this screen so it is removed from the
		// back stack.
		Intent intent = new Intent();
		intent.setClass(this, StaffIndexHomeActivity.class);
		startActivity(intent);
		finish();
	}

}
