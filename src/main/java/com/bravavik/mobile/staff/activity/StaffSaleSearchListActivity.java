/*
 * Shows the logged-in clerk's sale records that match filters passed in the launching intent, and
 * opens the sale-report screen prefilled with a tapped record. super.onCreate runs the parent's
 * setup first, which fills userName, the owner used in the query, before this class swaps in its
 * own layout, reads five filter strings and starts StaffSaleRecordAsy. The task shows a progress
 * view, fetches the list off the UI thread through StaffService, and on a non-empty result stores
 * it in mStaffSaleRecordList and hands that same list to a new SaleRecordListViewAdp, so list rows
 * and item clicks index the same records. The query runs again on every onRestart.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffSaleRecord;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 销售查询结果页面[访问服务器接口, 按给定条件拿回所有的列表项]
 * </p>
 * 
 */
public class StaffSaleSearchListActivity extends StaffIndexHomeActivity
		implements AdapterView.OnItemClickListener {

	private ImageButton mStaffIndexTopBackClient;
	private Button mStaffSalesReportBackHome;
	private ListView mStaffSaleRecordListView;

	/**
	 * Holds the last non-empty result and is the same list the adapter shows, so onItemClick can
	 * index it by row position; it stays null until a query returns records.
	 */
	private List<StaffSaleRecord> mStaffSaleRecordList;

	private String mStartTime;
	private String mEndTime;
	private String mActionID;
	private String mBrandID;
	private String mModelID;

	private HiCDMAProgressBarView mProgressDialog;
	private StaffService mStaffService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the staff_index_home layout set in super.onCreate; the parent's buttons were
		// looked up and wired on that earlier layout.
		setContentView(R.layout.staff_sale_search_list);

		SysApplication.getInstance().addActivity(this);

		mStaffService = new StaffService();

		// Runs this class's own private init; the parent's private init already ran inside
		// super.onCreate and is not overridden by this one.
		init();

		StaffSaleRecordAsy mAsy = new StaffSaleRecordAsy();
		mAsy.execute();

	}

	private void init() {

		mStaffIndexTopBackClient = (ImageButton) findViewById(R.id.staff_index_top_back_client);
		mStaffIndexTopBackClient.setOnClickListener(this);
		mStaffSalesReportBackHome = (Button) findViewById(R.id.staff_sales_report_back_home);
		mStaffSalesReportBackHome.setOnClickListener(this);
		mStaffSaleRecordListView = (ListView) findViewById(R.id.staff_sale_record_list);
		mStaffSaleRecordListView.setOnItemClickListener(this);

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// 不为空
			if (mBundle.getString("mStartTime") == null) {
				mStartTime = "";
			} else {
				mStartTime = mBundle.getString("mStartTime");
			}

			if (mBundle.getString("mEndTime") == null) {
				mEndTime = "";
			} else {
				mEndTime = mBundle.getString("mEndTime");
			}

			if (mBundle.getString("mActionID") == null) {
				mActionID = "";
			} else {
				mActionID = mBundle.getString("mActionID");
			}

			if (mBundle.getString("mBrandID") == null) {
				mBrandID = "";
			} else {
				mBrandID = mBundle.getString("mBrandID");
			}

			if (mBundle.getString("mModelID") == null) {
				mModelID = "";
			} else {
				mModelID = mBundle.getString("mModelID");
			}
		} else {
			// 为空

			mStartTime = "";
			mEndTime = "";
			mActionID = "";
			mBrandID = "";
			mModelID = "";
		}

	}

	@Override
	protected void onRestart() {

		// Reloads the list each time the activity returns to the foreground after being stopped,
		// such as after coming back from the report screen opened by onItemClick.
		StaffSaleRecordAsy mAsy = new StaffSaleRecordAsy();
		mAsy.execute();

		super.onRestart();
	}

	private void onLoading() {
		// A new progress view is created for every load, and onPostExecute dismisses the one
		// stored most recently.
		mProgressDialog = new HiCDMAProgressBarView(this);
		mProgressDialog.show();
	}

	private class StaffSaleRecordAsy extends
			AsyncTask<String, Void, List<StaffSaleRecord>> {

		@Override
		protected List<StaffSaleRecord> doInBackground(String... params) {

			// Passed empty; the filter values travel as separate arguments to the service call.
			List<Parameter> parameters = new ArrayList<Parameter>();

			// 通过接口获取销售记录列表
			List<StaffSaleRecord> mStaffSaleRecordList = mStaffService
					.getStaffSaleRecordList(parameters, userName, mStartTime,
							mEndTime, mActionID, mBrandID, mModelID,
							getApplicationContext(),
							new APIService.NetExceptionCallBack() {

								// Network errors arrive through this callback but nothing is done
								// with them here; the task still returns whatever the service
								// gives back.
								@Override
								public void netExceptionCallback(int flag) {
								}
							});

			// May be null or empty; onPostExecute treats both the same way.
			return mStaffSaleRecordList;
		}

		@Override
		protected void onPostExecute(List<StaffSaleRecord> result) {

			// 移除加载进度框
			if (mProgressDialog != null) {
				// Dismissed before the result is checked, so the progress view goes away even when
				// nothing was found.
				mProgressDialog.dismiss();
			}

			// 不为空
			if (result != null && result.size() > 0) {
				// With a null or empty result nothing is replaced: the list view keeps any earlier
				// adapter and this field keeps its earlier records.
				StaffSaleSearchListActivity.this.mStaffSaleRecordList = result;
				SaleRecordListViewAdp mSaleRecordListViewAdp = new SaleRecordListViewAdp(
						StaffSaleSearchListActivity.this, 0, result);
				mStaffSaleRecordListView.setAdapter(mSaleRecordListViewAdp);
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			// 设置加载框
			onLoading();

			super.onPreExecute();
		}

	}

	/**
	 * 销售记录列表的适配器
	 * 
	 */
	private class SaleRecordListViewAdp extends ArrayAdapter<StaffSaleRecord> {

		List<StaffSaleRecord> mStaffSaleRecordList;

		// 为列表填充所需的数据
		public void addItems(List<StaffSaleRecord> list) {
			// Appends into the list given to the constructor, which is also the activity's
			// mStaffSaleRecordList, so rows and click lookups stay aligned.
			mStaffSaleRecordList.addAll(list);
			// 更新适配器
			notifyDataSetChanged();
		}

		public SaleRecordListViewAdp(Context context, int textViewResourceId,
				List<StaffSaleRecord> mStaffSaleRecordList) {
			super(context, textViewResourceId, mStaffSaleRecordList);
			this.mStaffSaleRecordList = mStaffSaleRecordList;
		}

		@Override
		public int getCount() {
			// Counts the held list directly, so items added through addItems are included once
			// notifyDataSetChanged runs.
			return mStaffSaleRecordList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder vh = new ViewHolder();

			// Views are inflated and looked up only for a new row; a recycled row reuses the
			// holder stored in its tag, and the holder created above is discarded.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.staff_sale_record_list_item, null);

				vh.mStaffSaleReportedTime = (TextView) convertView
						.findViewById(R.id.staff_sale_reported_time);

				vh.mStaffSaleReportedModel = (TextView) convertView
						.findViewById(R.id.staff_sale_reported_model);

				vh.mStaffSaleReportedStatus = (TextView) convertView
						.findViewById(R.id.staff_sale_reported_status);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// 将销售日期格式化为 yyyy-MM-dd
			String mSaleDate = mStaffSaleRecordList.get(position)
					.getSale_date();

			// Reads the first eight characters of sale_date as yyyyMMdd, e.g. "20140305" becomes
			// "2014-03-05"; a value shorter than eight characters makes subSequence throw.
			vh.mStaffSaleReportedTime.setText(getDate(mSaleDate, 0, 4) + "-"
					+ getDate(mSaleDate, 4, 6) + "-"
					+ getDate(mSaleDate, 6, 8));

			vh.mStaffSaleReportedModel.setText(mStaffSaleRecordList
					.get(position).getModel_name());

			// Only the exact status "确认成功" is drawn red, every other one black; the color is set
			// on every call because a recycled row keeps its previous color.
			if (mStaffSaleRecordList.get(position).getApproval_status()
					.equals("确认成功")) {
				vh.mStaffSaleReportedStatus.setTextColor(getResources()
						.getColor(R.color.red));
			} else {
				vh.mStaffSaleReportedStatus.setTextColor(getResources()
						.getColor(R.color.black));
			}

			vh.mStaffSaleReportedStatus.setText(mStaffSaleRecordList.get(
					position).getApproval_status());

			return convertView;
		}

		public class ViewHolder {
			// 时间
			public TextView mStaffSaleReportedTime;
			// 型号
			public TextView mStaffSaleReportedModel;
			// 状态
			public TextView mStaffSaleReportedStatus;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 判断当前的销售记录列表是否为空
		if (mStaffSaleRecordList != null && mStaffSaleRecordList.size() > 0) {
			/**
			 * 将所选记录的数据传给销售上报页面并跳转
			 */

			StaffSaleRecord mStaffSaleRecord = mStaffSaleRecordList
					.get(position);
			// The record's display names, mobile number, serial id and ids are copied into the
			// extras, with MTag carrying the approval status.
			Intent mIntent = new Intent();

			Bundle mBundle = new Bundle();

			mBundle.putString("MTag", mStaffSaleRecord.getApproval_status());
			mBundle.putString("actionName", mStaffSaleRecord.getAction_name());
			mBundle.putString("mobileNo", mStaffSaleRecord.getMobile_no());
			mBundle.putString("serialId", mStaffSaleRecord.getSerial_id());
			mBundle.putString("brandName", mStaffSaleRecord.getBrand_name());
			mBundle.putString("ModelName", mStaffSaleRecord.getModel_name());

			// ID属性
			mBundle.putString("action_id", mStaffSaleRecord.getAction_id());
			mBundle.putString("model_id", mStaffSaleRecord.getModel_id());
			mBundle.putString("brand_id", mStaffSaleRecord.getBrand_id());

			mIntent.putExtras(mBundle);
			mIntent.setClass(StaffSaleSearchListActivity.this,
					StaffSaleReportedActivity.class);
			startActivity(mIntent);

		}

	}

	// 根据指定的起止下标截取字符串！
	private String getDate(String date, int start, int end) {
		// String.subSequence returns a String, so the cast holds; start is inclusive and end
		// exclusive, so (0, 4) yields four characters.
		return (String) date.subSequence(start, end);
	}

	// 回到主页
	private void backHome() {
		Intent intent = new Intent();
		intent.setClass(StaffSaleSearchListActivity.this,
				StaffIndexHomeActivity.class);
		startActivity(intent);
		// Finishing keeps this list from staying beneath the new staff home.
		finish();
	}

	@Override
	public void backHome(Context context) {
		Intent intent = new Intent();
		// Unlike the private backHome(), this override does not finish the current activity.
		intent.setClass(context, StaffIndexHomeActivity.class);
		startActivity(intent);
	}

	// 回到客户端主界面
	private void backClient() {

		Intent intent = new Intent();
		intent.setClass(this, HomeActivity116.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Replaces the parent's handler: only these two buttons are handled, with no clerk check,
		// and any other id does nothing.
		switch (v.getId()) {
		case R.id.staff_index_top_back_client:

			backClient();
			break;

		case R.id.staff_sales_report_back_home:

			backHome();
			break;
		}
	}

}
