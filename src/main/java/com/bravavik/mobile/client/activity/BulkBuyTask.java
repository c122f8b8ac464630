package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;

/**
 * 参加团购活动：先确认购买资格（tuan.validateBuyQualification），有资格时取该团购的信息，
 * 记下购买事件并打开填写订单页
 */
class BulkBuyTask extends AsyncTask<String, Void, TuanInfo> {
	private final MarketingModuleActivity activity;
	private String qualification;

	BulkBuyTask(MarketingModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		MarketingModuleActivity.showProgress(activity);
	}

	@Override
	protected TuanInfo doInBackground(String... params) {
		// Network errors are swallowed, so any failure ends in the generic toast.
		APIService.NetExceptionCallBack ignore = new APIService.NetExceptionCallBack() {
			public void netExceptionCallback(int flag) {
			}
		};
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// With no logged-in user, qualification stays null and the generic toast is shown.
		if (user == null) {
			return null;
		}
		// qualification is written here and read in onPostExecute. AsyncTask makes the write
		// visible on the main thread.
		qualification = activity.bulkBuyService.validateBuyQualification(user.getUserId(), params[1], params[0],
				activity, ignore);
		// Only the exact text "true" allows the purchase; params[0] is then used as the bulk buy
		// id.
		if (!"true".equals(qualification)) {
			return null;
		}
		return activity.bulkBuyService.getTuanInfoByBullBuyId(params[0], new ArrayList<Parameter>(), activity, ignore);
	}

	@Override
	protected void onPostExecute(TuanInfo tuanInfo) {
		activity.progressView.dismiss();
		if (activity.clickedView != null) {
			// The clicked button is re-enabled on every outcome.
			activity.clickedView.setEnabled(true);
		}
		if (tuanInfo != null && tuanInfo.getCode() == null) {
			// The purchase is tracked only when the order page really opens.
			MarketingModuleActivity.trackPurchase(activity, activity.selectedActivity);
			Intent intent = new Intent(activity, FillOrderActivity.class);
			intent.putExtra("balance_good_page", tuanInfo);
			intent.putExtra("tuanFlag", "1");
			activity.startActivity(intent);
		} else if ("false".equals(qualification)) {
			Toast.makeText(activity, "您已参加过该活动或活动已结束", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "暂时无法参加该活动，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
