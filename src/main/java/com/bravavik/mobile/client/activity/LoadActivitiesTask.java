package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ActivityInfo;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 加载一个活动组的营销活动（tuan.getActivitytInfoByActivityGroupId）与服务器时间：
 * 第一个活动显示在页面上方并开始倒计时，全部活动列在下方
 */
class LoadActivitiesTask extends AsyncTask<String, Void, List<ActivityInfo>> {
	private final MarketingModuleActivity activity;

	LoadActivitiesTask(MarketingModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		MarketingModuleActivity.showProgress(activity);
	}

	@Override
	protected List<ActivityInfo> doInBackground(String... params) {
		APIService.NetExceptionCallBack ignore = new APIService.NetExceptionCallBack() {
			public void netExceptionCallback(int flag) {
			}
		};
		// Countdowns are measured from server time, not the device clock. A null now leaves them
		// unset below.
		activity.now = DateUtils.parseStringToDate(new DateService().getCurrentSysteTime(null, activity, ignore),
				"yyyy-MM-dd HH:mm:ss");
		// Page 1, 20 items, sorted by bulkBegin ascending. The first result is therefore the
		// earliest-starting activity, and it becomes the current one.
		return activity.activityService.getActivitytInfoByActivityGroupId(params[0], "1", "20", "bulkBegin", "asc",
				activity, ignore);
	}

	@Override
	protected void onPostExecute(List<ActivityInfo> result) {
		activity.progressView.dismiss();
		// A non-null code on the first item marks an error reply rather than an activity.
		if (result == null || result.isEmpty() || result.get(0).getCode() != null) {
			Toast.makeText(activity, "暂无活动信息", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.activityInfos = result;
		activity.currentActivity = result.get(0);
		Date begin = DateUtils.parseStringToDate(activity.currentActivity.getBulkBegin(), "yyyy-MM-dd HH:mm:ss");
		Date end = DateUtils.parseStringToDate(activity.currentActivity.getBulkEnd(), "yyyy-MM-dd HH:mm:ss");
		if (activity.now != null && begin != null && end != null) {
			// Seconds until start and end, negative once passed. Example: begin 10:00:30, now
			// 10:00:00 gives 30; the division drops leftover milliseconds.
			activity.startCountdownSeconds = (begin.getTime() - activity.now.getTime()) / 1000L;
			activity.endCountdownSeconds = (end.getTime() - activity.now.getTime()) / 1000L;
		}
		MarketingModuleActivity.showCurrentActivity(activity, activity.currentActivity);
		// The adapter reads activity.activityInfos on each call rather than keeping its own list.
		activity.activityList.setAdapter(new BaseAdapter() {
			public int getCount() {
				return activity.activityInfos.size();
			}

			public Object getItem(int position) {
				return activity.activityInfos.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(R.layout.marketing_module_item, null);
				}
				// A null title shows as empty, and every & in a title is shown as a space.
				ActivityInfo info = activity.activityInfos.get(position);
				((TextView) convertView.findViewById(R.id.marketing_item_title))
						.setText(info.getBulkBuyTitle() == null ? "" : info.getBulkBuyTitle().replace("&", " "));
				((TextView) convertView.findViewById(R.id.marketing_item_price)).setText("￥" + info.getBulkBuyPrice());
				return convertView;
			}
		});
	}
}
