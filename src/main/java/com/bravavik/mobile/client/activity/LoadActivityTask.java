package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.ActivityInfo;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DateUtils;

import java.util.ArrayList;

/**
 * 活动详情页的请求：参数为活动id、活动组id与动作。
 * 动作 "1"：取服务器时间与活动信息（tuan.getActivityInfo）并显示；
 * 动作 "3"：参加团购，先确认购买资格，有资格时记下事件并打开填写订单页。
 */
class LoadActivityTask extends AsyncTask<String, Void, Object> {
	private final MarketingModuleIndexShowActivity activity;
	/**
	 * action and qualification are set in doInBackground and read in onPostExecute, which
	 * AsyncTask runs after it.
	 */
	private String action;
	private String qualification;

	LoadActivityTask(MarketingModuleIndexShowActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		MarketingModuleIndexShowActivity.showProgressView(activity);
	}

	@Override
	protected Object doInBackground(String... params) {
		// params are activity id, activity group id and action. Any action other than "3" takes
		// the load path.
		action = params[2];
		APIService.NetExceptionCallBack ignore = new APIService.NetExceptionCallBack() {
			public void netExceptionCallback(int flag) {
			}
		};
		if ("3".equals(action)) {
			UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
					.getOverallcache("currentUser");
			// Not logged in: the task returns null and qualification stays null, so the generic
			// failure toast shows.
			if (user == null) {
				return null;
			}
			// The arguments are userId, then the group id (params[1]), then the activity id
			// (params[0]).
			qualification = activity.productManager.validateBuyQualification(user.getUserId(), params[1], params[0],
					activity, ignore);
			// Anything but "true" stops here. "false" gets its own toast below, and any other
			// value gets the generic one.
			if (!"true".equals(qualification)) {
				return null;
			}
			// On this path params[0] is used as the bulk-buy id.
			return activity.productManager.getTuanInfoByBullBuyId(params[0], new ArrayList<Parameter>(), activity, ignore);
		}
		activity.serverTime = DateUtils.parseStringToDate(new DateService().getCurrentSysteTime(null, activity, ignore),
				"yyyy-MM-dd HH:mm:ss");
		return activity.activityManager.getActivityInfo(params[0], params[1], activity, ignore);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.progressView.dismiss();
		// action decides which type result holds: TuanInfo for "3", ActivityInfo otherwise.
		if ("3".equals(action)) {
			TuanInfo tuanInfo = (TuanInfo) result;
			if (tuanInfo != null && tuanInfo.getCode() == null) {
				MarketingModuleIndexShowActivity.joinActivity(activity, activity.activityInfo);
				Intent intent = new Intent(activity, FillOrderActivity.class);
				intent.putExtra("balance_good_page", tuanInfo);
				intent.putExtra("tuanFlag", "1");
				activity.startActivity(intent);
			} else if ("false".equals(qualification)) {
				Toast.makeText(activity, "您已参加过该活动或活动已结束", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "暂时无法参加该活动，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		ActivityInfo info = (ActivityInfo) result;
		// Both a clean reply and a parsed server time are required. A null serverTime shows the
		// no-info toast even when the activity loaded.
		if (info != null && info.getCode() == null && activity.serverTime != null) {
			activity.activityInfo = info;
			MarketingModuleIndexShowActivity.initActivityPage(activity, info);
		} else {
			Toast.makeText(activity, "暂无活动信息", Toast.LENGTH_SHORT).show();
		}
	}
}
