/*
 * Lists staff announcements and opens one on tap. onCreate looks up the views, attaches an empty
 * PublicInfoAdapter, then starts a publicInfoTask with the inherited userName. The task shows a
 * progress view, fetches the list through StaffService.staffAnnouncement off the main thread, and
 * in onPostExecute replaces the adapter data only when rows came back, then dismisses the progress
 * view. Tapping a row sends that row's StaffPublicInfoBean under the "data" key to
 * StaffHelpPublicInfoItemActivity, which reads it with the same key.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffPublicInfoBean;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class StaffHelpPublicInfoListActivity extends StaffIndexHomeActivity {

	private ImageButton backClient;
	private Button backHomeBtn;
	private ListView publicInfoListView;
	private PublicInfoAdapter adapter;
	private StaffService mStaffService;

	/**
	 * Shared by all tasks: each onPreExecute replaces it with a new view, and each onPostExecute
	 * dismisses whatever it holds at that moment.
	 */
	private HiCDMAProgressBarView mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.staff_help_public_info);
		SysApplication.getInstance().addActivity(this);
		init();
		initData();
		loadingData();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void init() {
		backClient = (ImageButton) this
				.findViewById(R.id.staff_help_back_client);
		backClient.setOnClickListener(this);
		backHomeBtn = (Button) this.findViewById(R.id.staff_train_content_btn);
		backHomeBtn.setOnClickListener(this);
		publicInfoListView = (ListView) this
				.findViewById(R.id.staff_help_public_info_listview);
		// Row positions map directly to indexes in the adapter's mData, which ItemClickListener
		// relies on.
		publicInfoListView.setOnItemClickListener(new ItemClickListener());
	}

	private void initData() {
		mStaffService = new StaffService();
		// No rows are shown until a task delivers a non-empty list.
		adapter = new PublicInfoAdapter(null);
		publicInfoListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.staff_help_back_client:
			backClient();
			break;
		case R.id.staff_train_content_btn:
			super.backHome(this);// 公共方法
			break;
		default:
			break;

		}

	}

	private void loadingData() {
		publicInfoTask task = new publicInfoTask();
		task.execute(new String[] { userName });
	}

	private void backClient() {
		Intent intent = new Intent();
		intent.setClass(StaffHelpPublicInfoListActivity.this,
				HomeActivity116.class);
		this.startActivity(intent);
		this.finish();
	}

	private void onLoading() {
		mProgressDialog = new HiCDMAProgressBarView(
				StaffHelpPublicInfoListActivity.this);
		mProgressDialog.show();
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getItem returns mData.get(position), so the position must lie within the current
			// list. The key "data" must match the one StaffHelpPublicInfoItemActivity passes to
			// getSerializableExtra.
			StaffPublicInfoBean bean = (StaffPublicInfoBean) adapter
					.getItem(position);
			Intent intent = new Intent();
			intent.setClass(StaffHelpPublicInfoListActivity.this,
					StaffHelpPublicInfoItemActivity.class);
			intent.putExtra("data", bean);
			StaffHelpPublicInfoListActivity.this.startActivity(intent);

		}

	}

	class PublicInfoAdapter extends BaseAdapter {

		List<StaffPublicInfoBean> mData;

		/**
		 * A null argument yields an empty list, so getCount never sees null before the first
		 * update.
		 */
		public PublicInfoAdapter(ArrayList<StaffPublicInfoBean> beans) {
			if (beans != null) {
				mData = beans;
			} else {
				mData = new ArrayList<StaffPublicInfoBean>();
			}
		}

		/**
		 * There is no null check here; the only caller, onPostExecute, passes a non-null list,
		 * which keeps mData non-null.
		 */
		public void updateDatas(List<StaffPublicInfoBean> beans) {
			this.mData = beans;
			this.notifyDataSetChanged();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.staff_help_public_info_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView
						.findViewById(R.id.staff_help_public_info_item_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StaffPublicInfoBean bean = mData.get(position);
			holder.tv.setText(bean.getBulletin_title());
			return convertView;
		}

		class ViewHolder {

			TextView tv;
		}

	}

	private class publicInfoTask extends
			AsyncTask<String, Void, List<StaffPublicInfoBean>> {

		@Override
		protected List<StaffPublicInfoBean> doInBackground(String... params) {
			// This is the userName that loadingData passed to execute.
			final String oper_no = params[0];

			final List<Parameter> parameters = new ArrayList<Parameter>();

			List<StaffPublicInfoBean> staffBodys = mStaffService
					.staffAnnouncement(parameters, oper_no,
							StaffHelpPublicInfoListActivity.this,
							new APIService.NetExceptionCallBack() {// 处理重连机制

								@Override
								public void netExceptionCallback(int flag) {
									// Flag 1 starts another task with the inherited userName, the
									// same value loadingData passes. Other flag values are
									// ignored.
									if (1 == flag) {
										// 重新执行该任务
										new publicInfoTask()
												.execute(new String[] { userName });

									}
								}
							});
			// Empty lists are turned into null, so the single null check in onPostExecute also
			// skips them. For example, a result of size 0 becomes null and the list keeps its
			// previous rows.
			if (staffBodys == null || staffBodys.size() <= 0) {
				staffBodys = null;
			}

			return staffBodys;
		}

		@Override
		protected void onPostExecute(List<StaffPublicInfoBean> result) {
			if (result != null) {
				adapter.updateDatas(result);
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so the progress view is visible for
			// the whole fetch.
			onLoading();
		}

	}

}
