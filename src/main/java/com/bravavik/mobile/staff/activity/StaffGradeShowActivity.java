/*
 * Shows performance records for the inherited userName in a list. onCreate wires the two
 * navigation buttons and the list, attaches an empty GradeAdapter, then starts a
 * PerformDisplayTask. The task calls StaffService.staffPerformanceDisplay off the main thread. In
 * onPostExecute it stores a non-empty result in mGradeBeans and pushes it into the adapter, or
 * shows a toast when nothing came back. onLoading creates and shows a progress view before each
 * task runs, and a network callback flag of 1 starts a fresh task with the same operator number.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffPerformanceDisplayBean;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工业绩展示 Activity
 *
 */
public class StaffGradeShowActivity extends StaffIndexHomeActivity {

	private ListView gradeListView;
	private ImageButton backClientBtn;
	private Button backHome;

	/**
	 * Result of the latest finished PerformDisplayTask: null until one finishes, then the fetched
	 * list, or an empty list when the fetch gave null or no rows.
	 */
	private List<StaffPerformanceDisplayBean> mGradeBeans;
	private StaffService mStaffService;
	private GradeAdapter adapter;

	private HiCDMAProgressBarView mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.staff_grade_show);
		SysApplication.getInstance().addActivity(this);
		init();
		initData();
		loadingData();
		// onPostExecute is posted to the main thread, which is still inside onCreate here, so
		// mGradeBeans is null at this point and the rows are actually filled from onPostExecute.
		addAdapter();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void init() {
		backClientBtn = (ImageButton) this
				.findViewById(R.id.staff_grade_display_back_client);
		backClientBtn.setOnClickListener(this);
		backHome = (Button) this.findViewById(R.id.staff_train_content_button);
		backHome.setOnClickListener(this);
		gradeListView = (ListView) this
				.findViewById(R.id.staff_grade_display_listview);
	}

	private void initData() {
		mStaffService = new StaffService();
		// Starting from an empty list makes getCount return 0 until data arrives, so the ListView
		// can be attached at once.
		adapter = new GradeAdapter(null);
		gradeListView.setAdapter(adapter);
	}

	private void loadingData() {
		PerformDisplayTask task = new PerformDisplayTask();
		// userName is inherited from StaffIndexHomeActivity and arrives in doInBackground as
		// params[0], the operator number sent to the service.
		task.execute(new String[] { userName });
	}

	private void addAdapter() {
		if (mGradeBeans != null)
			adapter.notifyData(mGradeBeans);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.staff_grade_display_back_client:
			backClient();
			break;
		case R.id.staff_train_content_button:
			backHome();
			break;
		default:
			break;

		}
	}

	/**
	 * Finishing after starting StaffIndexHomeActivity keeps this screen off the back stack;
	 * backClient does the same with HomeActivity116.
	 */
	private void backHome() {
		Intent intent = new Intent();
		intent.setClass(StaffGradeShowActivity.this,
				StaffIndexHomeActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	private void backClient() {
		Intent intent = new Intent();
		intent.setClass(StaffGradeShowActivity.this, HomeActivity116.class);
		this.startActivity(intent);
		this.finish();
	}

	private void onLoading() {
		// A new progress view is made on every load; each task keeps its own view and dismisses
		// it in onPostExecute.
		mProgressDialog = new HiCDMAProgressBarView(StaffGradeShowActivity.this);
		mProgressDialog.show();
	}

	class GradeAdapter extends BaseAdapter {

		private List<StaffPerformanceDisplayBean> mData;

		/**
		 * Guarantees mData is never null after construction, so getCount and getItem work before
		 * any data is loaded.
		 */
		public GradeAdapter(List<StaffPerformanceDisplayBean> data) {
			if (data != null) {
				mData = data;
			} else {
				mData = new ArrayList<StaffPerformanceDisplayBean>();
			}
		}

		/**
		 * A null list is ignored and the current rows stay. Otherwise the given list reference
		 * itself becomes the backing data and the ListView redraws.
		 */
		public void notifyData(List<StaffPerformanceDisplayBean> data) {
			if (data != null) {
				this.mData = data;
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * When the ListView recycles a row, convertView and its ViewHolder tag are reused, so
		 * findViewById runs only for newly inflated rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.staff_grade_show_item, null);
				holder = new ViewHolder();
				holder.action = (TextView) convertView
						.findViewById(R.id.staff_textview_huodong);
				holder.successcount = (TextView) convertView
						.findViewById(R.id.staff_textview_success);
				holder.awaresum = (TextView) convertView
						.findViewById(R.id.staff_textview_duijiang);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			StaffPerformanceDisplayBean bean = mData.get(position);
			holder.action.setText(bean.getAction());
			// Example: a success count of 3 shows as "3" followed by the unit character. The
			// amount on the next line is built the same way, with the "" prefix forcing string
			// concatenation.
			holder.successcount.setText(bean.getSuccesscount() + "台");
			holder.awaresum.setText("" + bean.getAwaresum() + "元");
			return convertView;
		}

		class ViewHolder {
			TextView action;
			TextView successcount;
			TextView awaresum;
		}

	}

	private class PerformDisplayTask extends
			AsyncTask<String, Void, List<StaffPerformanceDisplayBean>> {

		private HiCDMAProgressBarView taskProgressDialog;

		@Override
		protected List<StaffPerformanceDisplayBean> doInBackground(
				String... params) {
			// Declared final so the retry callback below can capture it and reuse the same
			// operator number.
			final String oper_no = params[0];
			final List<Parameter> parameters = new ArrayList<Parameter>();
			List<StaffPerformanceDisplayBean> staffBodys = mStaffService
					.staffPerformanceDisplay(parameters, oper_no,
							StaffGradeShowActivity.this,
							new APIService.NetExceptionCallBack() {// 处理重连机制

								@Override
								public void netExceptionCallback(int flag) {
									// Flag 1 starts a new task, with its own progress view, for
									// the same operator number. Any other flag value does nothing
									// here.
									if (1 == flag) {
										// 重新执行该任务
										new PerformDisplayTask()
												.execute(new String[] { oper_no });

									}
								}
							});
			if (staffBodys == null) {
				staffBodys = null;
			}

			return staffBodys;
		}

		@Override
		protected void onPostExecute(List<StaffPerformanceDisplayBean> result) {

			// Only a non-empty list replaces the adapter data. A null or empty result leaves the
			// current rows, resets mGradeBeans to an empty list and shows the toast.
			if (result != null && result.size() > 0) {
				mGradeBeans = result;
				adapter.notifyData(mGradeBeans);
			} else {
				mGradeBeans = new ArrayList<StaffPerformanceDisplayBean>();

				Toast.makeText(StaffGradeShowActivity.this, "没有业绩数据", Toast.LENGTH_SHORT).show();
			}
			if (taskProgressDialog != null) {
				taskProgressDialog.dismiss();
			}

		}

		@Override
		protected void onPreExecute() {
			onLoading();
			// Must follow onLoading, which is what assigns the new view to mProgressDialog.
			taskProgressDialog = mProgressDialog;
		}

	}
}
